/*
 * Click handler that dismisses the floor popup held by the given fragment.
 */
package app.pms.booking.ui;

import android.view.View;

public class CloseFloorPopupClickListener implements View.OnClickListener {


    public final BookSpaceCalendarFragment fragment;

    public CloseFloorPopupClickListener(BookSpaceCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // floorPopup must already exist when this view is clicked.
        this.fragment.floorPopup.dismiss();
    }
}
