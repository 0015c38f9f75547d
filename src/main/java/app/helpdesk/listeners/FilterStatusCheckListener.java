/*
 * Mirrors one status checkbox into the enabled flag of the matching TicketStatus in the filter
 * activity, then updates the status underline and refreshes the apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.society.model.TicketStatus;

public class FilterStatusCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    public final int position;
    
    public FilterStatusCheckListener(FilterHelpdeskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.statuses.get(position).enabled = isChecked;
        // Checking always shows the underline. Unchecking leaves it visible only if another status
        // is still enabled, so unchecking the last enabled status hides it.
        if (!isChecked) {
            for (TicketStatus status : activity.statuses) {
                if (status.enabled) {
                    activity.statusUnderline.setVisibility(View.VISIBLE);
                    break;
                } else
                    activity.statusUnderline.setVisibility(View.INVISIBLE);
            }
        } else
            activity.statusUnderline.setVisibility(View.VISIBLE);
        
        activity.updateApplyButtons();
    }
}
