package app.complaint.ui;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Opens the detail screen for the ticket at the position captured when the listener was created.
 */
public class OpenComplaintDetailListener implements View.OnClickListener {
    public final TicketListFragment.TicketAdapter viewHolder;
    public final int position;

    public OpenComplaintDetailListener(TicketListFragment.TicketAdapter viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            try {
                Intent intent = new Intent(viewHolder.context, HelpDeskDetailViewActivity.class);
                // The id is passed as a String extra under "complaint_id".
                intent.putExtra("complaint_id", String.valueOf(viewHolder.items.get(position).getComplaintId()));
                viewHolder.context.startActivity(intent);
            } catch (Exception e) {
                // If the position is no longer in items, the exception is printed and the tap does
                // nothing.
                e.printStackTrace();
            }
        }
    }

}
