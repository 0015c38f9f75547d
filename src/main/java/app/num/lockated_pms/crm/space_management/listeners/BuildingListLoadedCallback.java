/*
 * Handles the building list reply on the calendar screen. Gson parses the JSON body into the
 * activity's building list, both selections are cleared, the shared progress dialog is dismissed,
 * and the tower popup opens anchored at the stored view.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.seatbooking.model.BuildingList;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BuildingListLoadedCallback implements com.android.volley.Response.Listener {
    public final BookSpaceCalendarActivity activity;
    public final View view;

    public BuildingListLoadedCallback(BookSpaceCalendarActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String jsonString = jsonObject.toString();
        Gson gson = new Gson();
        // Both indexes go back to -1, so a position from an earlier list is never read against the
        // new one; other listeners treat -1 as no choice and use the session's ids.
        activity.selectedBuildingIndex = -1;
        activity.selectedFloorIndex = -1;
        activity.buildingList = gson.fromJson(jsonString, BuildingList.class);
        activity.progressDialog.dismiss();
        BookSpaceCalendarActivity.showTowerPopup(activity, view);
    }
}
