/*
 * Fetches seat configurations for the current building and floor and hands the reply to
 * SeatConfigurationsLoadedCallback, which opens the send-request popup. The building and the floor
 * each come from the activity's loaded list at the selected index. When no list is loaded or the
 * index is -1, a new object holding the session's id is used instead. With no network only a toast
 * is shown and no dialog opens.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;
import com.android.volley.Request;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.seatbooking.model.Building;
import app.seatbooking.model.Floor;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.util.NetworkUtils;

public class LoadSeatConfigurationsClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;

    public LoadSeatConfigurationsClickListener(BookSpaceCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                // This dialog is not stored on the activity. It is passed to the callback, which
                // dismisses it when the reply arrives.
                ProgressDialog dialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                Building building;
                if (activity.buildingList != null) {
                    // Example: with a loaded list and index 2, the third building's id is sent.
                    // With index -1 the session's building id is sent even though a list exists.
                    if (activity.selectedBuildingIndex > -1)
                        building = activity.buildingList.getBuildings().get(activity.selectedBuildingIndex);
                    else {
                        building = new Building();
                        building.setBuildingId(activity.userSession.getBuildingId());
                    }
                } else {
                    building = new Building();
                    building.setBuildingId(activity.userSession.getBuildingId());
                }
                // The floor follows the same rule as the building, using floorList,
                // selectedFloorIndex and the session's floor id.
                Floor floor;
                if (activity.floorList != null) {
                    if (activity.selectedFloorIndex > -1)
                        floor = activity.floorList.getFloors().get(activity.selectedFloorIndex);
                    else {
                        floor = new Floor();
                        floor.setFloorId(activity.userSession.getFloorId());
                    }
                } else {
                    floor = new Floor();
                    floor.setFloorId(activity.userSession.getFloorId());
                }
                // The token and both ids are appended as query values, and the server filters by
                // building_id_eq and floor_id_eq.
                String url = new StringBuilder("https://spaces.example/pms/admin/seat_configurations.json?token=").
                        append(activity.userSession.getToken()).append("&q[building_id_eq]=").append(building.getBuildingId()).
                        append("&q[floor_id_eq]=").append(floor.getFloorId()).toString();
                // The clicked view travels to the callback so the popup can be anchored at it.
                activity.requestManager.sendRequest("getSeatConfigurations", Request.Method.GET, url, null, new SeatConfigurationsLoadedCallback(activity, dialog, view), activity, true);
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error),
                        Toast.LENGTH_SHORT).show();
        }
    }
}
