/*
 * Mirrors one priority checkbox into the enabled flag of the matching TicketPriority in the filter
 * activity. It keeps the priority underline visible only while some priority is enabled, then
 * refreshes the apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.society.model.TicketPriority;

public class FilterPriorityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    public final int position;
    
    public FilterPriorityCheckListener(FilterHelpdeskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.priorities.get(position).enabled = isChecked;
        
        // On uncheck the loop ends at the first enabled priority with the underline visible; if
        // none remain, each step hides it, so it ends hidden.
        if (!isChecked) {
            for (TicketPriority priority : activity.priorities) {
                if (priority.enabled) {
                    activity.priorityUnderline.setVisibility(View.VISIBLE);
                    break;
                } else
                    activity.priorityUnderline.setVisibility(View.INVISIBLE);
            }
        } else
            activity.priorityUnderline.setVisibility(View.VISIBLE);
        
        activity.updateApplyButtons();
    }
}
