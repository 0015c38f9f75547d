/*
 * Handles one room checkbox. It sets the enabled flag of the room at its index and updates the
 * room row and the button states. Rooms are the last level, so nothing below them is refreshed.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

public class RoomCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public RoomCheckListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    activity.rooms.get(position).enabled = checked;
    // Checking shows the room row directly; unchecking defers to the room indicator update.
    if (checked) {
      activity.llRoom.setVisibility(View.VISIBLE);
    } else {
      activity.updateRoomIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}
