/*
 * Turns the seat configuration reply into a send-request popup on the calendar screen. Gson parses
 * the JSON, the dialog opened for the request is closed, and each configuration adds its category
 * name to a spinner, so spinner position i matches seatConfigs entry i. The popup is kept in
 * activity.infoPopup. Its close, cancel and send buttons get listeners that receive this callback,
 * and the send listener also gets the spinner and the list so it can map the chosen position back
 * to a configuration.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.booking.seat.SeatConfig;
import app.booking.seat.SeatConfigResponse;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class SeatConfigurationsLoadedCallback implements com.android.volley.Response.Listener {
    public final BookSpaceCalendarActivity activity;
    public final ProgressDialog dialog;
    public final View view;

    public SeatConfigurationsLoadedCallback(BookSpaceCalendarActivity activity, ProgressDialog dialog,
                                            View view) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String jsonString = jsonObject.toString();
        // The dialog is closed before parsing, so it is gone even if a later step throws.
        dialog.dismiss();
        SeatConfigResponse seatConfigResponse = new Gson().fromJson(jsonString, SeatConfigResponse.class);
        List<SeatConfig> seatConfigs = seatConfigResponse.getSeatConfiguration();
        List<String> seatCategoryNames = new ArrayList();
        // An empty configuration list still opens the popup, with an empty spinner.
        for (int i = 0; i < seatConfigs.size(); i++) {
            seatCategoryNames.add(seatConfigs.get(i).getSeatCategory());
        }
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.send_request_popup, null);
        // Storing the popup on the activity lets code outside this method dismiss it.
        activity.infoPopup = NetworkUtils.showPopup(activity, customView, view);
        TextView tvClose = customView.findViewById(R.id.tvClose);
        TextView tvDate = customView.findViewById(R.id.tvDate);
        TextView tvSendRequest = customView.findViewById(R.id.tvSendRequest);
        TextView tvCancel = customView.findViewById(R.id.tvCancel);
        Spinner spnSeatCategory = customView.findViewById(R.id.spnSeatCategory);
        // The popup shows the session's selected date as day, month and year separated by slashes.
        String dateString = new SimpleDateFormat("dd/MM/yyyy").
                format(activity.userSession.getSelectedDate());
        tvDate.setText(dateString);
        // Passing this callback gives each listener access to its activity, dialog and view
        // fields.
        tvClose.setOnClickListener(new CloseSendRequestPopupClickListener(SeatConfigurationsLoadedCallback.this));
        tvCancel.setOnClickListener(new CancelSendRequestPopupClickListener(SeatConfigurationsLoadedCallback.this));
        tvSendRequest.setOnClickListener(new SendApprovalRequestClickListener(SeatConfigurationsLoadedCallback.this, spnSeatCategory, seatConfigs));
        ArrayAdapter<String> seatAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, seatCategoryNames);
        seatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSeatCategory.setAdapter(seatAdapter);
    }
}
