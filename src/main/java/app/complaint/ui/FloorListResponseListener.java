/*
 * Receives the floor list for the create-complaint form. It parses the JSON into the fragment's
 * floors with Gson, dismisses the progress dialog and opens the floor popup anchored on the given
 * view.
 */
package app.complaint.ui;

import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.seatbooking.model.FloorList;
import com.android.volley.Response;

public class FloorListResponseListener implements Response.Listener {

    private final CreateComplaintFragment fragment;
    private final View anchorView;

    public FloorListResponseListener(CreateComplaintFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject responseJson = (JSONObject) response;
        Gson gson = new Gson();

        fragment.floors = gson.fromJson(responseJson.toString(), FloorList.class);

        // progressDialog must exist before this response arrives, because it is dismissed without
        // a null check.
        fragment.progressDialog.dismiss();

        CreateComplaintFragment.showFloorPopup(fragment, anchorView);
    }
}
