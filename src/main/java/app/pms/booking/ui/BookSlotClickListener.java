/*
 * Turns the user's choice of building and floor into a booking request for the hosting activity.
 * Each of the two is taken from the fragment's loaded list at the selected index, or else rebuilt
 * from the values stored in the user session. Both are then passed, with the session's selected
 * date in milliseconds, to onDateAndLocationSelected. The cast means the fragment must be hosted
 * by BookSpaceDateAndSlotsActivity, or the tap throws ClassCastException.
 */
package app.pms.booking.ui;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;

public class BookSlotClickListener implements View.OnClickListener {


    public final BookSpaceCalendarFragment fragment;

    public BookSlotClickListener(BookSpaceCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        Building building;

        Floor floor;

        // The list entry is used only when the list is loaded and an index has been picked.
        // BuildingsResponseCallback resets the index to -1 on each reload, so a fresh list with no
        // pick still falls back to the session values.
        if (this.fragment.buildingsResponse != null) {
            if (this.fragment.selectedBuildingIndex > -1) {

                building = this.fragment.buildingsResponse.getBuildings().get(this.fragment.selectedBuildingIndex);
            } else {
                building = new Building();
                building.setId(this.fragment.userSession.getBuildingId());
                building.setName(this.fragment.userSession.getBuildingName());
            }

        } else {

            building = new Building();
            building.setId(this.fragment.userSession.getBuildingId());
            building.setName(this.fragment.userSession.getBuildingName());
        }


        // Floors follow the same rule as buildings: a loaded list plus an index above -1,
        // otherwise the session.
        if (this.fragment.floorsResponse != null) {

            if (this.fragment.selectedFloorIndex > -1) {


                floor = this.fragment.floorsResponse.getFloors().get(this.fragment.selectedFloorIndex);
            } else {

                floor = new Floor();
                floor.setId(this.fragment.userSession.getFloorId());
                floor.setName(this.fragment.userSession.getFloorName());
                // The fallback floor's building id comes from the session's stored floor building
                // id, not from the building chosen above.
                floor.setBuildingId(this.fragment.userSession.getFloorBuildingId());
            }

        } else {
            floor = new Floor();
            floor.setId(this.fragment.userSession.getFloorId());
            floor.setName(this.fragment.userSession.getFloorName());
            floor.setBuildingId(this.fragment.userSession.getFloorBuildingId());
        }


        ((BookSpaceDateAndSlotsActivity) this.fragment.getActivity()).onDateAndLocationSelected(fragment.userSession.getSelectedDate().getTime(), building, floor);
    }
}
