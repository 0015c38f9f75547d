/*
 * Handles one building checkbox. It stores the choice on the building at its index and rebuilds
 * the wing list from the wings of each checked building. It then updates the wing indicator and
 * refreshes areas, in that order, after the wing list is rebuilt. Last, it updates the building
 * row and the button states.
 */
package app.crm.task.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.ArrayList;

public class BuildingCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final FilterDailyTasksActivity activity;
  public final int position;
  
  public BuildingCheckListener(FilterDailyTasksActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    activity.buildings.get(position).enabled = checked;
    // Rebuild the wing list from the buildings that are still checked
    if (activity.wings == null) {
      activity.wings = new ArrayList<>();
    }
    // Clearing first makes unchecked buildings' wings drop out. For example, with A (wings 1, 2)
    // checked and B (wing 3) unchecked, the wing list ends as [1, 2].
    activity.wings.clear();
    if (activity.buildings != null)
    {
      int i = 0;
      while (i < activity.buildings.size())
      {
        if (activity.buildings.get(i).enabled) {
          activity.wings.addAll(activity.buildings.get(i).getWings());
        }
        i += 1;
      }
    }
    activity.updateWingIndicator();
    activity.refreshAreas();
    // Checking shows the building row directly; unchecking defers to the building indicator
    // update.
    if (checked) {
      activity.llBuilding.setVisibility(View.VISIBLE);
    } else {
      activity.updateBuildingIndicator();
    }
    FilterDailyTasksActivity.updateButtonStates(activity);
  }
}
