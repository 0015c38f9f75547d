/*
 * Handles a tap on one row of the building popup. It shows that building's name, then, when a
 * network is available, requests that building's floors for the session's selected date. The
 * request is a GET tagged "FloorListFragmentTag", with the fragment as both listeners. Finally it
 * records the row's index as the selected building and closes the popup.
 */
package app.pms.booking.ui;

import android.app.ProgressDialog;
import android.view.View;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;

import app.util.NetworkUtils;

import app.util.AppUtils;

import app.seatbooking.model.Building;

import java.util.Date;
import java.util.List;
import com.android.volley.Request;

public class BuildingSelectListener implements View.OnClickListener {


    public final BookSpaceCalendarFragment fragment;
    /**
     * Position of this row's building in buildingsResponse's building list.
     */
    public final int index;

    public BuildingSelectListener(BookSpaceCalendarFragment fragment, int index) {
        this.fragment = fragment;

        this.index = index;
    }

    @Override
    public void onClick(View v) {


        String buildingId;

        String url;

        List<Building> buildingList;
        // buildingsResponse is read without a null check, so it must be loaded before any row is
        // tapped.
        buildingList = (this.fragment.buildingsResponse.getBuildings());
        this.fragment.towerText.setText(buildingList.get(index).getName());

        buildingId = String.valueOf(buildingList.get(index).getId());

        Date selectedDate = this.fragment.userSession.getSelectedDate();

        if (NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            // Kept on the fragment so that the response handling can dismiss it later.
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), "", "Please Wait...", false);

            // The date goes into the query as day/month/year with two-digit day and month.
            StringBuilder urlBuilder = AppUtils.concatAll("https://app.example/pms/admin/seat_configurations/floors.json?building_id=",
                    buildingId, "&date=", AppUtils.formatDate("dd/MM/yyyy", selectedDate), "&token=");

            url = AppUtils.appendToken(fragment.userSession, urlBuilder);

            fragment.apiClient.makeRequest("FloorListFragmentTag", Request.Method.GET, url, null, this.fragment, this.fragment, true);

        } else {
            ToastUtils.showToast(fragment.getContext(), fragment.getResources().getString(R.string.internet_connection_error));
        }

        // This runs even when offline, so the shown name and index change although no floors were
        // fetched.
        this.fragment.selectedBuildingIndex = index;

        this.fragment.towerPopup.dismiss();
    }
}
