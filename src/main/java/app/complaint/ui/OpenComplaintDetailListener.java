/*
 * Opens HelpDeskDetailViewActivity for one ticket row by reading the complaint id of the item at
 * the stored position in the adapter's list and passing it as the "complaint_id" string extra.
 * Clicks are ignored while skipClicks is set.
 */
package app.complaint.ui;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class OpenComplaintDetailListener implements View.OnClickListener {
    public final TicketListFragment.TicketAdapter adapter;
    public final int position;

    public OpenComplaintDetailListener(TicketListFragment.TicketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            try {
                Intent intent = new Intent(adapter.context, HelpDeskDetailViewActivity.class);
                intent.putExtra("complaint_id", String.valueOf(adapter.items.get(position).getComplaintId()));
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
