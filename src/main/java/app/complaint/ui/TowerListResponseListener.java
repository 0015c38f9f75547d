/*
 * Receives the tower list for the create-complaint form. It parses the JSON into the fragment's
 * towers with Gson, dismisses the progress dialog and opens the tower popup anchored on the given
 * view.
 */
package app.complaint.ui;

import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.seatbooking.model.BuildingList;
import com.android.volley.Response;

public class TowerListResponseListener implements Response.Listener {
    private final CreateComplaintFragment fragment;
    private final View anchorView;

    public TowerListResponseListener(CreateComplaintFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject responsePMS = (JSONObject) response;
        Gson gson = new Gson();

        fragment.towers = gson.fromJson(responsePMS.toString(), BuildingList.class);
        // progressDialog must exist before this response arrives, because it is dismissed without
        // a null check.
        fragment.progressDialog.dismiss();
        CreateComplaintFragment.showTowerPopup(fragment, anchorView);
    }
}
