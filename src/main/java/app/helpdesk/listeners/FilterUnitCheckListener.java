/*
 * Keeps one helpdesk unit's enabled flag in step with its checkbox, sets the unit underline to
 * show whether any unit remains enabled, then refreshes the apply buttons.
 */
package app.helpdesk.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;

import app.society.model.Unit;

public class FilterUnitCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterHelpdeskActivity activity;
    public final int position;
    
    public FilterUnitCheckListener(FilterHelpdeskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position must still index the same unit in activity.units.
        activity.units.get(position).enabled = isChecked;
        
        // A check settles it at once; an uncheck needs the scan below.
        if (!isChecked) {
            // get(position) succeeded, so the list is non-empty and the loop runs. The underline
            // ends visible only if some unit is enabled; for example, [off, off] hides it twice
            // and it stays hidden.
            for (Unit unit : activity.units) {
                if (unit.enabled) {
                    activity.unitUnderline.setVisibility(View.VISIBLE);
                    break;
                } else
                    activity.unitUnderline.setVisibility(View.INVISIBLE);
            }
        } else
            activity.unitUnderline.setVisibility(View.VISIBLE);
        
        // Called on both paths, after the underline is set.
        activity.updateApplyButtons();
    }
}
