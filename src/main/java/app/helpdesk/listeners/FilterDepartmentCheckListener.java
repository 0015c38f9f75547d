/*
 * Keeps one helpdesk department's active flag in step with its checkbox, sets the department
 * underline to show whether any department is still active, then refreshes the apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.society.model.Department;

public class FilterDepartmentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    public final int position;
    
    public FilterDepartmentCheckListener(FilterHelpdeskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The index comes from the checkbox's list position, so departments must not be reordered
        // while the checkboxes are shown.
        activity.departments.get(position).active = isChecked;
        
        // Checking alone proves one is active; only unchecking needs a scan.
        if (!isChecked) {
            // The list is non-empty, since get(position) succeeded, so the loop runs at least
            // once. Each inactive entry hides the underline and the first active one shows it and
            // stops; for example, [off, on] hides it and then shows it, leaving it visible.
            for (Department department : activity.departments) {
                if (department.active) {
                    activity.departmentUnderline.setVisibility(View.VISIBLE);
                    break;
                } else
                    activity.departmentUnderline.setVisibility(View.INVISIBLE);
            }
        } else
            activity.departmentUnderline.setVisibility(View.VISIBLE);
        
        // Runs after the underline is updated, on both paths.
        activity.updateApplyButtons();
    }
}
