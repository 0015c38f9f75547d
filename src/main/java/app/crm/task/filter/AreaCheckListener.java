/*
 * Handles ticking or unticking one area checkbox. It records the choice on the area at its index,
 * asks the activity to refresh floors, then updates the area row and the button states.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

public class AreaCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public AreaCheckListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // The position is the index AreaPopulateClickListener gave this box, so the area list must
    // keep its order while the boxes are shown.
    activity.areas.get(position).enabled = checked;
    activity.refreshFloors();
    // Checking shows the area row at once; unchecking leaves the row to the activity's indicator
    // update.
    if (checked) {
      activity.llArea.setVisibility(View.VISIBLE);
    } else {
      activity.updateAreaIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}
