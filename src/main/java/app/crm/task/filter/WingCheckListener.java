/*
 * Mirrors a wing checkbox into the matching entry of activity.wings, then has the activity refresh
 * areas, the wing indicator and the filter buttons.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

public class WingCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public WingCheckListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    activity.wings.get(position).enabled = checked;
    // Runs after the flag is written, so refreshAreas sees the new wing selection.
    activity.refreshAreas();
    if (checked) {
      activity.llWing.setVisibility(View.VISIBLE);
    } else {
      activity.updateWingIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}
