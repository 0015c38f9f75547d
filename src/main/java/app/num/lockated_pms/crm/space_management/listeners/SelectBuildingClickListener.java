/*
 * Handles a click on one row of the tower popup. The building at this listener's position becomes
 * the tower text, and a floor list request goes out for that building and the session's selected
 * date. The activity itself receives the reply, and the progress dialog is kept in
 * activity.progressDialog so the reply handling can dismiss it. The index is recorded and the
 * popup closed on both the network and the no-network path.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;
import com.android.volley.Request;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.seatbooking.model.Building;
import app.tutorial.module.ModuleSelectionDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import app.util.NetworkUtils;

public class SelectBuildingClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;
    public final int position;

    public SelectBuildingClickListener(BookSpaceCalendarActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // position indexes the loaded building list, so buildingList must be loaded and
            // position must be in range.
            List<Building> buildings = activity.buildingList.getBuildings();
            activity.towerText.setText(buildings.get(position).getBuildingName());
            String buildingId = String.valueOf(buildings.get(position).getBuildingId());
            Date date = activity.userSession.getSelectedDate();
            if (NetworkUtils.isNetworkConnected(activity)) {
                activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                // The date is sent in day/month/year form, the same pattern the other requests
                // use.
                String url = "https://spaces.example/pms/admin/seat_configurations/floors.json?building_id="
                        + buildingId + "&date=" + new SimpleDateFormat("dd/MM/yyyy").format(date) + "&token="
                        + activity.userSession.getToken();
                activity.requestManager.sendRequest("FloorListTag", Request.Method.GET, url, null, activity, activity, true);
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error),
                        Toast.LENGTH_SHORT).show();
            // Stored even when no request was sent, so later lookups use this building.
            activity.selectedBuildingIndex = position;
            activity.towerPopup.dismiss();
        }
    }
}
