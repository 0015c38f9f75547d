/*
 * Opens the helpdesk filter screen for the assigned-tickets list, marking it as coming from
 * assigned tickets and not from my tickets. The screen is started for a result with request code
 * 1, so the fragment gets the result back.
 */
package app.complaint.ui;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

public class OpenAssignedFilterClickListener implements View.OnClickListener {
    private final HelpDeskAssignedFragment filterFragment;

    public OpenAssignedFilterClickListener(HelpDeskAssignedFragment fragment) {
        this.filterFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intentFilter = new Intent(filterFragment.getActivity(), FilterHelpdeskActivity.class);
        intentFilter.putExtra("come_from_my_tickets", false);
        intentFilter.putExtra("come_from_assigned_tickets", true);
        filterFragment.startActivityForResult(intentFilter, 1);
    }
}
