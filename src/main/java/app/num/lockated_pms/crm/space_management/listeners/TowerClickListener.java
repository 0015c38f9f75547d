/*
 * Click handler for one building row in the tower popup. Unless clicks are skipped, it shows the
 * building at its stored index as chosen, resets the floor label, requests that building's floors
 * for the session's selected date, and closes the tower popup.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.seatbooking.model.Building;
import app.tutorial.module.ModuleSelectionDialogFragment;

import java.util.List;

public class TowerClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;
    public final int index;

    public TowerClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity, int index) {
        this.activity = bookSpaceDateAndSlotsActivity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // index is the row's position when TowerPopupClickListener built it, so
            // buildingsResponse must still hold the same list.
            List<Building> buildings = activity.buildingsResponse.getBuildings();
            activity.tvBuilding.setText(buildings.get(index).getName());
            // The floor label is reset because any floor picked for the previous building no
            // longer applies.
            activity.tvFloor.setText("Select Floor");
            // Reload the floors of the chosen building for the selected date
            activity.fetchFloors(String.valueOf(buildings.get(index).getId()), activity.userSession.getSelectedDate());
            activity.towerPopup.dismiss();
        }
    }
}
