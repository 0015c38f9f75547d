/*
 * Click handler for the info popup's send button. It takes the seat configuration at the spinner's
 * selected position. When online, it POSTs an approval request with the session's selected date
 * and that configuration's id, and shows a progress dialog that is handed to
 * ApprovalRequestSentCallback. When offline, it shows a connection error instead. The info popup
 * is dismissed in both cases.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Spinner;
import com.android.volley.Request;

import app.booking.seat.SeatConfig;
import app.core.ui.ToastUtils;
import app.util.AppUtils;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;


import java.util.List;
import app.util.NetworkUtils;

public class SendApprovalRequestClickListener implements View.OnClickListener {
    public final SeatConfigurationsLoadedCallback holder;
    public final Spinner spinner;
    public final List seatConfigurations;

    public SendApprovalRequestClickListener(SeatConfigurationsLoadedCallback holder, Spinner spinner, List seatConfigurations) {
        this.holder = holder;
        this.spinner = spinner;
        this.seatConfigurations = seatConfigurations;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The toast is shown before any request is made, so it appears even when offline.
            ToastUtils.showToast(holder.activity, "Request sent to admin.");
            int seatConfigurationId;
            // The spinner position indexes seatConfigurations directly, e.g. position 1 selects
            // seatConfigurations.get(1), so both must list items in the same order; no selection
            // (-1) throws.
            int selectedSchedule = spinner.getSelectedItemPosition();
            SeatConfig seatConfig = (SeatConfig) seatConfigurations.get(selectedSchedule);
            seatConfigurationId = seatConfig.getId();
            BookSpaceCalendarActivity activity = holder.activity;
            if (NetworkUtils.isNetworkConnected(activity)) {
                ProgressDialog dialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                // The date goes into the query as dd/MM/yyyy, unlike the yyyy-MM-dd strings used
                // by the calendar listeners.
                String date = AppUtils.formatDate("dd/MM/yyyy", activity.userSession.getSelectedDate());
                StringBuilder builder = new StringBuilder()
                        .append("https://api.backend.example/pms/admin/seat_configurations/create_approval_request.json?date=")
                        .append(date).append("&seat_configuration_id=").append(seatConfigurationId).append("&token=");
                // The builder ends with token= and is handed with the session to appendToken to
                // form the final URL.
                String url = AppUtils.appendToken(activity.userSession, builder);
                // The body is null, so the date and configuration id travel only in the query
                // string.
                activity.requestManager.sendJsonRequest("CreateApprovalRequestTag", Request.Method.POST, url, null,
                        new ApprovalRequestSentCallback(activity, dialog, seatConfigurationId, seatConfig), activity, true);
            } else {
                AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }
            holder.activity.infoPopup.dismiss();
        }
    }
}
