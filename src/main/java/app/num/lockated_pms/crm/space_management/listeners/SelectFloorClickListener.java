/*
 * Handles a click on one floor row. It shows the floor name, works out the building id, and asks
 * the activity to fetch booked counts for that building, this floor and the session's selected
 * date. It then records the floor index and closes the floor popup.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;
import app.tutorial.module.ModuleSelectionDialogFragment;

import java.util.List;

public class SelectFloorClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;
    public final int position;

    public SelectFloorClickListener(BookSpaceCalendarActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // position indexes the loaded floor list, so floorList must be loaded and position in
            // range.
            List<Floor> floors = activity.floorList.getFloors();
            String floorId = String.valueOf(floors.get(position).getFloorId());
            activity.floorText.setText(floors.get(position).getFloorName());
            // The session's building id is used when no building list is loaded or no building was
            // chosen (index -1). This is the same fallback LoadSeatConfigurationsClickListener
            // uses.
            String buildingId;
            if (activity.buildingList != null) {
                List<Building> buildings = activity.buildingList.getBuildings();
                if (activity.selectedBuildingIndex > -1) {
                    buildingId = String.valueOf(buildings.get(activity.selectedBuildingIndex).getBuildingId());
                } else {
                    buildingId = String.valueOf(activity.userSession.getBuildingId());
                }
            } else {
                buildingId = String.valueOf(activity.userSession.getBuildingId());
            }
            // Both ids are passed as strings built with String.valueOf from the model values.
            activity.fetchFixedBookedCounts(buildingId, floorId, activity.userSession.getSelectedDate());
            // Recorded after the fetch call, so fetchFixedBookedCounts still sees the earlier
            // index if it reads this field.
            activity.selectedFloorIndex = position;
            activity.floorPopup.dismiss();
        }
    }
}
