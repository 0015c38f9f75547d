/*
 * Volley success listener for the calendar screen. It casts the response to a JSONObject,
 * dismisses the progress dialog, parses the JSON with Gson into an ApprovalRequestsResponse stored
 * on the activity, and then asks the activity to show the requests for the date.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.seatbooking.model.ApprovalRequestsResponse;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CalendarResponseCallback implements Response.Listener {
    public final BookSpaceCalendarActivity activity;
    public final ProgressDialog dialog;

    public CalendarResponseCallback(BookSpaceCalendarActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSON object request; any other response type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        dialog.dismiss();
        Gson gson = new Gson();
        activity.approvalRequests = gson.fromJson(jsonObject.toString(), ApprovalRequestsResponse.class);
        // Called only after approvalRequests is assigned, since the activity reads the new
        // value there.
        activity.showRequestForDate();
    }
}
