/*
 * Click handler that asks the fragment's static showTowerPopup to open the tower popup, handing
 * over the clicked view.
 */
package app.pms.booking.ui;

import android.view.View;

public class OpenTowerPopupClickListener implements View.OnClickListener {

    public final BookSpaceCalendarFragment fragment;

    public OpenTowerPopupClickListener(BookSpaceCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BookSpaceCalendarFragment.showTowerPopup(this.fragment, v);
    }
}
