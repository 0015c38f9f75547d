/*
 * Opens the detail screen for one ticket row when it is tapped. It reads the user type through
 * AppPreferences built on the adapter's context, chooses between two detail activities, and passes
 * the complaint id of the ticket at the captured position.
 */
package app.helpdesk.ticket;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;
import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;
import app.num.lockated_pms.crm.assets.fragment.TicketFragment;
import c.a.a.typeadapters.AppPreferences;

public class TicketClickListener implements View.OnClickListener {
    public final TicketFragment.TicketAdapter adapter;
    public final int position;

    public TicketClickListener(TicketFragment.TicketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            // The three admin user types, compared ignoring case, go to
            // PendingComplaintsDetailViewActivity, and every other type goes to
            // HelpDeskDetailViewActivity. A null user type throws here, and the catch swallows it,
            // so no screen opens.
            if (new AppPreferences(adapter.context).getPmsUserType().equalsIgnoreCase("pms_admin") ||
                    new AppPreferences(adapter.context).getPmsUserType().equalsIgnoreCase("pms_occupant_admin") ||
                    new AppPreferences(adapter.context).getPmsUserType().equalsIgnoreCase("pms_organization_admin")
            ) {
                intent = new Intent(adapter.context, PendingComplaintsDetailViewActivity.class);
            } else {
                intent = new Intent(adapter.context, HelpDeskDetailViewActivity.class);
            }
            // The id is sent as a string. An index beyond the end of the list throws, is printed
            // by the catch and opens nothing.
            intent.putExtra("complaint_id", String.valueOf(adapter.tickets.get(position).getComplaintId()));
            intent.putExtra("isFromAssetScannedTicket", true);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
