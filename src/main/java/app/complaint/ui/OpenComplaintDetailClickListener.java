/*
 * Opens the detail screen for one complaint in the assigned-tickets list. Each listener holds the
 * adapter and a row position. On click it checks connectivity, then either starts the detail
 * activity with that complaint's id as a string or shows an offline message.
 */
package app.complaint.ui;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

import app.core.ui.ToastHelper;

public class OpenComplaintDetailClickListener implements View.OnClickListener {

    private final HelpDeskAssignedFragment.ComplaintListAdapter adapter;
    private final int position;

    public OpenComplaintDetailClickListener(HelpDeskAssignedFragment.ComplaintListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        try {
            ToastHelper.resetState();

            if (ToastHelper.isOnline(adapter.context)) {
                Intent openDetailedView = new Intent(adapter.context, PendingComplaintsDetailViewActivity.class);
                // The complaint is looked up at click time, so the position must still be in range
                // for the adapter's list; otherwise the exception is caught and printed.
                openDetailedView.putExtra("complaint_id", String.valueOf(adapter.complaints.get(position).getComplaintId()));
                adapter.context.startActivity(openDetailedView);
            } else {
                ToastHelper.showOfflineMessage(adapter.context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
