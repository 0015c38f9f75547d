/*
 * Click handler that dismisses the tower popup held by the given fragment.
 */
package app.pms.booking.ui;

import android.view.View;

public class CloseTowerPopupClickListener implements View.OnClickListener {

    public final BookSpaceCalendarFragment fragment;

    public CloseTowerPopupClickListener(BookSpaceCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // towerPopup must already exist when this view is clicked.
        this.fragment.towerPopup.dismiss();
    }
}
