/*
 * Handles one floor checkbox. It sets the enabled flag of the floor at its index, asks the
 * activity to refresh rooms, then updates the floor row and the button states.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

public class FloorCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public FloorCheckListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // The index follows the order in which FloorPopulateClickListener added the boxes.
    activity.floors.get(position).enabled = checked;
    activity.refreshRooms();
    // Checking shows the floor row directly; unchecking defers to the floor indicator update.
    if (checked) {
      activity.llFloor.setVisibility(View.VISIBLE);
    } else {
      activity.updateFloorIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}
