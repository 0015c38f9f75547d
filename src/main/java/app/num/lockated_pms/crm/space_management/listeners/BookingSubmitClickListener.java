/*
 * When the button is clicked and skipClicks is not set, this serializes the booking request with
 * Gson into a JSON body and POSTs it to the seat bookings endpoint with the session token. The URL
 * also carries the selected booking's id when the book button reads "Reschedule", or when it reads
 * "Pending" while the activity is rescheduling. Otherwise it carries only the token. The activity
 * is passed to the API client in two argument positions, and the clicked view is kept in
 * pendingView.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;
import android.widget.PopupWindow;
import com.android.volley.Request;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

import app.seatbooking.model.SeatBookingRequest;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.ToastHelper;


import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class BookingSubmitClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;
    public final SeatBookingRequest bookingRequest;
    public final PopupWindow popupWindow;

    public BookingSubmitClickListener(BookSpaceDateAndSlotsActivity activity, SeatBookingRequest bookingRequest, PopupWindow popupWindow) {
        this.activity = activity;
        this.bookingRequest = bookingRequest;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            JSONObject requestBody = null;
            try {
                // If the Gson output cannot be parsed, the exception is only printed, requestBody
                // stays null, and the code still goes on to send the request.
                requestBody = new JSONObject(new Gson().toJson(bookingRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (NetworkUtils.isNetworkConnected(activity)) {
                String requestUrl;
                // The branch depends on the book button's current label, compared ignoring case,
                // so "pending", "PENDING" and "Pending" all take the same path.
                String status = activity.binding.bookButton.getText().toString();
                // Reschedule requests and pending bookings being rescheduled refer to the selected booking
                if (!status.equalsIgnoreCase("Pending")) {
                    if (status.equalsIgnoreCase("Reschedule")) {
                        // activity.selectedBooking must be set here. The id comes before the token
                        // in this URL, while the rescheduling branch below puts it after.
                        StringBuilder urlBuilder = new StringBuilder("https://api.example/pms/seat_bookings.json?seat_booking_id=").append(activity.selectedBooking.getId()).append("&token=");
                        requestUrl = urlBuilder.append(activity.userSession.getToken()).toString();
                    } else {
                        StringBuilder urlBuilder = new StringBuilder("https://api.example/pms/seat_bookings.json?token=");
                        requestUrl = urlBuilder.append(activity.userSession.getToken()).toString();
                    }
                } else if (activity.rescheduling) {
                    // This runs only for a "Pending" label with rescheduling true, and it needs
                    // selectedBooking to be set as well.
                    requestUrl = new StringBuilder("https://api.example/pms/seat_bookings.json?token=").append(activity.userSession.getToken()).append("&seat_booking_id=").append(activity.selectedBooking.getId()).toString();
                } else {
                    StringBuilder urlBuilder = new StringBuilder("https://api.example/pms/seat_bookings.json?token=");
                    requestUrl = urlBuilder.append(activity.userSession.getToken()).toString();
                }
                activity.apiClient.request("POST_BOOK_SEAT", Request.Method.POST, requestUrl, requestBody, activity, activity, true);
                // pendingView is set after the request call returns, so the clicked view stays
                // reachable on the activity.
                activity.pendingView = view;
                // The popup closes only when a request was sent. When skipClicks is set or
                // isNetworkConnected fails, it stays open.
                popupWindow.dismiss();
                // Returning here keeps the offline toast below from showing after a request has
                // been sent.
                return;
            }
            // This is reached only when isNetworkConnected returns false.
            ToastHelper.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }
}
