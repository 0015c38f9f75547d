/*
 * Keeps the selected flag of one assignee in the filter activity's list in step with its checkbox.
 * It then sets the assign-to underline to show whether any assignee is still selected, and asks
 * the activity to refresh its apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.pms.model.PmsUser;

public class FilterAssigneeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    /**
     * Index into activity.assignees of the assignee this checkbox controls.
     */
    public final int position;
    
    public FilterAssigneeCheckListener(FilterHelpdeskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.assignees.get(position).selected = isChecked;
        
        // Unchecking scans the list: the first selected assignee shows the underline and stops the
        // scan, and each unselected one before it hides it. With [a, b, c] and only b selected, a
        // hides it and b shows it again.
        if (!isChecked) {
            for (PmsUser assignee : activity.assignees) {
                if (assignee.selected) {
                    activity.assignToUnderline.setVisibility(View.VISIBLE);
                    break;
                } else
                    activity.assignToUnderline.setVisibility(View.INVISIBLE);
            }
        } else
            activity.assignToUnderline.setVisibility(View.VISIBLE);
        
        activity.updateApplyButtons();
    }
}
