/*
 * Click handler for one floor row in the floor popup. Unless clicks are skipped, it shows the name
 * of the floor at its stored index and dismisses floorPopup.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.seatbooking.model.Floor;
import app.tutorial.module.ModuleSelectionDialogFragment;

import java.util.List;

public class TowerFloorClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;
    public final int index;

    public TowerFloorClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity, int index) {
        this.activity = bookSpaceDateAndSlotsActivity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            List<Floor> floors = activity.floorsResponse.getFloors();
            activity.tvFloor.setText(floors.get(index).getName());
            // floorPopup is the popup FloorPopupClickListener stored when it built these rows.
            activity.floorPopup.dismiss();
        }
    }
}
