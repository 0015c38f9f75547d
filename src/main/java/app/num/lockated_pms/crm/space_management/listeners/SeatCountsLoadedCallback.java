/*
 * Parses a seat-count response into SeatAvailability with Gson and stores it in
 * activity.seatCounts. It then closes the progress dialog and calls bindSeatCounts on the
 * activity.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import app.seatbooking.model.SeatAvailability;

import com.google.gson.Gson;

import com.android.volley.Response;

import org.json.JSONObject;

public class SeatCountsLoadedCallback implements Response.Listener {
    public final BookSpaceCalendarActivity activity;
    public final ProgressDialog dialog;

    public SeatCountsLoadedCallback(BookSpaceCalendarActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Gson gson = new Gson();
        // The JSON is converted to a string and parsed by Gson instead of being read field by
        // field, so the response keys must match SeatAvailability's field mapping.
        activity.seatCounts = gson.fromJson(jsonObject.toString(), SeatAvailability.class);
        dialog.dismiss();
        // bindSeatCounts is called only after seatCounts has been assigned.
        activity.bindSeatCounts();
    }
}
