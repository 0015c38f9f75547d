/*
 * Mirrors one category checkbox into the enabled flag of that category in the filter activity. It
 * sets the category underline to show whether any category is still enabled, and clears the
 * sub-category selection flag before refreshing the apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.society.model.TicketCategory;

public class FilterCategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    public final int position;
    
    public FilterCategoryCheckListener(FilterHelpdeskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.categories.get(position).enabled = isChecked;
        // After unchecking, the underline stays visible only if some category is still enabled;
        // the scan stops at the first one found.
        if (!isChecked) {
            for (TicketCategory category : activity.categories) {
                if (category.enabled) {
                    activity.categoryUnderline.setVisibility(View.VISIBLE);
                    break;
                } else
                    activity.categoryUnderline.setVisibility(View.INVISIBLE);
            }
        } else
            activity.categoryUnderline.setVisibility(View.VISIBLE);
        
        
        // Reset on every change, whether the box was checked or unchecked.
        activity.subCategoriesSelected = false;
        activity.updateApplyButtons();
    }
}
