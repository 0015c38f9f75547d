/*
 * Handles a successful approval-request response by closing the progress dialog, clearing the
 * activity's approvalRequests, and building a local SeatApprovalRequest marked "pending" from the
 * seat configuration id and the selected SeatConfig's category, stamped with the device's current
 * time. The facilities list is then hidden and the activity shows the booking status for that
 * locally built request. The response is cast to JSONObject, but none of its fields are read.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;
import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import app.booking.seat.SeatConfig;
import app.seatbooking.model.SeatApprovalRequest;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ApprovalRequestSentCallback implements Response.Listener {
    public final BookSpaceCalendarActivity activity;
    public final ProgressDialog dialog;
    public final int seatConfigurationId;
    public final SeatConfig selection;

    public ApprovalRequestSentCallback(BookSpaceCalendarActivity activity, ProgressDialog dialog, int seatConfigurationId, SeatConfig selection) {
        this.activity = activity;
        this.dialog = dialog;
        this.seatConfigurationId = seatConfigurationId;
        this.selection = selection;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        dialog.dismiss();
        activity.approvalRequests = null;
        SeatApprovalRequest request = new SeatApprovalRequest();
        // The pattern includes milliseconds and a numeric zone offset, and it is formatted in the
        // device's default time zone.
        request.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(new Date()));
        request.setStatus("pending");
        request.setSeatConfigurationId(seatConfigurationId);
        // The selection must be non-null, because its category is copied into the request.
        request.setSeatCategory(selection.getSeatCategory());

        activity.facilitiesRecycler.setVisibility(View.GONE);
        activity.showBookingStatus(request);
    }
}
