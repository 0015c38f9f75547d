/*
 * Handles the floor list reply for the chosen building. Gson parses the JSON body into the
 * calendar activity's floor list, the floor choice is cleared, the activity's progress dialog is
 * dismissed, and the floor popup opens at the stored view.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.seatbooking.model.FloorList;

import com.google.gson.Gson;

import org.json.JSONObject;

public class FloorListLoadedCallback implements com.android.volley.Response.Listener {
    public final BookSpaceCalendarActivity activity;
    public final View view;

    public FloorListLoadedCallback(BookSpaceCalendarActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String jsonString = jsonObject.toString();
        Gson gson = new Gson();
        // Only the floor index is reset; the building chosen in the previous step stays selected.
        activity.selectedFloorIndex = -1;
        activity.floorList = gson.fromJson(jsonString, FloorList.class);
        activity.progressDialog.dismiss();
        BookSpaceCalendarActivity.showFloorPopup(activity, view);
    }
}
