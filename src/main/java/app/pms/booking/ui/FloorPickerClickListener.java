package app.pms.booking.ui;

import android.view.View;

/**
 * A click opens the floor popup, anchored at the clicked view.
 */
public class FloorPickerClickListener implements View.OnClickListener {

    public final BookSpaceFragment fragment;

    public FloorPickerClickListener(BookSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BookSpaceFragment.showFloorPopup(fragment, v);
    }
}
