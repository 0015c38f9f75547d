/*
 * Applies one floor choice from the floor popup. Each listener is bound to a single floor; a click
 * stores that floor's id on the fragment, shows its name in the floor field and closes the popup,
 * unless skipClicks is set.
 */
package app.complaint.ui;

import android.view.View;

import app.seatbooking.model.Floor;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class FloorSelectClickListener implements View.OnClickListener {
    private final CreateComplaintFragment fragment;
    private final Floor floorItem;

    public FloorSelectClickListener(CreateComplaintFragment fragment, Floor floor) {
        this.fragment = fragment;
        this.floorItem = floor;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.floorId = floorItem.getFloorId();
            fragment.binding.floorText.setText(floorItem.getFloorName());
            fragment.floorPopup.dismiss();
        }
    }
}
