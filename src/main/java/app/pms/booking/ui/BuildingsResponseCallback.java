/*
 * Handles a successful buildings request. It parses the JSON with Gson into the fragment's
 * building list, clears both building and floor selections, dismisses the progress dialog and
 * opens the tower popup anchored to the stored view.
 */
package app.pms.booking.ui;

import android.view.View;

import com.google.gson.Gson;

import com.android.volley.Response;

import app.seatbooking.model.BuildingList;

import org.json.JSONObject;

public class BuildingsResponseCallback implements Response.Listener {


    public final BookSpaceCalendarFragment fragment;
    public final View view;

    public BuildingsResponseCallback(BookSpaceCalendarFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }


    @Override
    public void onResponse(Object response) {
        JSONObject resposneObject = (JSONObject) response;

        Gson gson = new Gson();

        // Both indexes go back to -1 because the old positions mean nothing in the new list. Until
        // the user picks again, the other listeners fall back to the session's building and floor.
        this.fragment.selectedBuildingIndex=-1;

        this.fragment.selectedFloorIndex=-1;

        this.fragment.buildingsResponse = gson.fromJson(resposneObject.toString(), BuildingList.class);

        // This assumes a progress dialog was shown before the request.
        this.fragment.progressDialog.dismiss();


        BookSpaceCalendarFragment.showTowerPopup(this.fragment, this.view);
    }
}
