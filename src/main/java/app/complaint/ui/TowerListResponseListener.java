package app.complaint.ui;

import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.society.model.BuildingList;
import d.a.b.q_2;

public class TowerListResponseListener implements q_2.b_2 {
    private final ComplaintFormFragment fragment;
    private final View anchorView;

    public TowerListResponseListener(ComplaintFormFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    /**
     * The parsed building list is stored on the fragment first. Then the loading dialog is
     * dismissed and showTowerPopup opens the popup at anchorView.
     */
    @Override
    public void n(Object response) {

        JSONObject responsePMS = (JSONObject) response;
        Gson gson = new Gson();

        fragment.towers = gson.fromJson(responsePMS.toString(), BuildingList.class);
        fragment.loadingDialog.dismiss();
        ComplaintFormFragment.showTowerPopup(fragment, anchorView);
    }
}
