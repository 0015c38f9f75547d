/*
 * Handles a tap on one row of the floor popup. It shows the floor's name and works out the
 * building id, taken from the picked building or else the session. It then asks the fragment to
 * fetch available counts for that building, the floor and the session's selected date. Last, it
 * records the row's index as the selected floor and closes the popup.
 */
package app.pms.booking.ui;

import android.view.View;

import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;

import java.util.List;

public class FloorSelectListener implements View.OnClickListener {


    public final BookSpaceCalendarFragment fragment;

    public final int index;

    public FloorSelectListener(BookSpaceCalendarFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {


        List<Floor> floorList;

        // floorsResponse is read without a null check, so it must be loaded before a row can be
        // tapped.
        floorList = fragment.floorsResponse.getFloors();


        String floorsID = String.valueOf(floorList.get(index).getId());

        fragment.floorText.setText(floorList.get(index).getName());


        String buildingId;
        // The building id fallback matches BookSlotClickListener, so the counts fetched here and a
        // later booking resolve the same building.
        if (fragment.buildingsResponse != null) {
            List<Building> buildingList;
            buildingList = fragment.buildingsResponse.getBuildings();
            if (fragment.selectedBuildingIndex > -1) {

                buildingId = String.valueOf(buildingList.get(fragment.selectedBuildingIndex).getId());

            } else {

                buildingId = String.valueOf(fragment.userSession.getBuildingId());
            }

        } else {

            buildingId = String.valueOf(fragment.userSession.getBuildingId());

        }


        fragment.fetchAvailableCounts(buildingId, floorsID, fragment.userSession.getSelectedDate());

        this.fragment.selectedFloorIndex = index;

        fragment.floorPopup.dismiss();
    }
}
