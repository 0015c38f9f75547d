/*
 * Opens the floor popup anchored to the tapped view; all the work is done by the fragment's static
 * showFloorPopup.
 */
package app.pms.booking.ui;

import android.view.View;

public class FloorPickerClickListener implements View.OnClickListener {

    public final BookSpaceCalendarFragment fragment;

    public FloorPickerClickListener(BookSpaceCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BookSpaceCalendarFragment.showFloorPopup(fragment, v);
    }
}
