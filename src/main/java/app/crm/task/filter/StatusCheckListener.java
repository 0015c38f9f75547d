/*
 * Keeps one task status's selected flag in step with its checkbox on the daily task filter screen,
 * then refreshes the status indicator and the filter buttons.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

public class StatusCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public StatusCheckListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // Position is an index into statuses, which must not change while the checkboxes are shown.
    activity.statuses.get(position).selected = checked;
    // Checking needs no scan, because at least one status is now selected, so the status row is
    // simply shown; unchecking leaves the decision to updateStatusIndicator.
    if (checked) {
      activity.llStatus.setVisibility(View.VISIBLE);
    } else {
      activity.updateStatusIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}
