/*
 * Updates an assignee's selected flag from a checkbox bound to a position in a separate item list.
 * It then refreshes the assign-to underline and the activity's apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.pms.model.PmsUser;

import java.util.List;

public class FilterItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    /**
     * List that the checkbox position refers to; its entries are PmsUser objects that also appear
     * in activity.assignees.
     */
    public final List items;
    public final int position;
    
    public FilterItemCheckListener(FilterHelpdeskActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PmsUser model = (PmsUser) items.get(position);
        // Maps the row to the shared list by equality through indexOf, so the change lands in
        // activity.assignees even when the two lists are ordered differently; an item missing
        // there gives -1 and get throws.
        int index = activity.assignees.indexOf(model);
        activity.assignees.get(index).selected = isChecked;
        
        // The underline stays visible while any assignee is selected.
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
