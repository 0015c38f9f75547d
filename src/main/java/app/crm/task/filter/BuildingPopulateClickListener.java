/*
 * Fills the shared checkbox holder with the building list, after highlighting the building label.
 * Each box carries a BuildingCheckListener bound to its list index.
 */
package app.crm.task.filter;

import android.view.View;

import app.locations.model.Building;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the building label: lists one checkbox per building, tied back to the building by its
 * index.
 */
public class BuildingPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public BuildingPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.highlightSelectedLabel(activity.tvBuilding);
    // The holder is shared by every label, so the boxes of the last opened list are removed first
    // and only one list shows at a time.
    activity.llCheckableItemsHolder.removeAllViews();
    List<Building> buildings = activity.buildings;
    // A null or empty building list leaves the holder empty.
    if ((buildings != null) && (!buildings.isEmpty()))
    {
      int i = 0;
      while (i < activity.buildings.size())
      {
        Building item = activity.buildings.get(i);
        activity.addCheckableItem(item.getName(), item.enabled, new BuildingCheckListener(activity, i));
        i += 1;
      }
    }
  }
}
