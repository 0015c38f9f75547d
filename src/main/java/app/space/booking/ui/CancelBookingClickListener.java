/*
 * Click handler on the booking detail screen that asks for confirmation before cancelling a seat
 * booking. It shows a dialog where No only closes it. When online, Yes builds a seat_booking body
 * with status cancelled, the user id and the current time, then sends it as a PUT to the booking's
 * URL with the activity handling the response. When offline, Yes shows a connection error toast.
 * The dialog closes in both cases.
 */
package app.space.booking.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import app.core.ui.ToastUtils;
import app.util.AppUtils;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;


import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;
import com.android.volley.Request;

public class CancelBookingClickListener implements View.OnClickListener {
    public final SpaceManagementDetailActivity activity;

    public CancelBookingClickListener(SpaceManagementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.space_confirm_popup_dialog);
        // Not cancelable, so back or an outside tap cannot close it; only Yes or No can.
        dialog.setCancelable(false);
        TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);

        tvYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(activity)) {
                    // Stored on the activity rather than kept locally, since the activity is
                    // passed to the request as its listener.
                    activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // SSSZ adds milliseconds and the device time zone's offset in the form
                        // +0530.
                        String cancelledAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").format(new Date());
                        JSONObject seatBooking = new JSONObject();
                        seatBooking.put("status", "cancelled");
                        seatBooking.put("cancelled_by", activity.userPrefs.getUserId());
                        seatBooking.put("cancelled_at", cancelledAt);
                        jsonObject.put("seat_booking", seatBooking);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The booking id goes into the path, e.g. id 42 gives
                    // seat_bookings/42.json?token=.
                    StringBuilder builder = AppUtils.newBuilder("https://api.backend.example/pms/seat_bookings/")
                            .append(activity.seatBooking.getId()).append(".json?token=");
                    String url = AppUtils.appendToken(activity.userPrefs, builder);
                    activity.apiService.sendJsonRequest("CANCEL_SEAT", Request.Method.PUT, url, jsonObject, activity, activity, true);
                } else {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                }
                // The dialog closes as soon as the request is queued, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
