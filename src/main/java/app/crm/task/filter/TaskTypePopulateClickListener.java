package app.crm.task.filter;

import android.view.View;

import app.locations.model.Building;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the building label: lists one checkbox per building, tied back to the building by its
 * index.
 */
public class TaskTypePopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskTypePopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity filterActivity = activity;
    filterActivity.highlightSelectedLabel(filterActivity.tvBuilding);
    // Cleared first so switching between filter tabs doesn't stack old items.
    filterActivity.llCheckableItemsHolder.removeAllViews();
    List<Building> buildings = filterActivity.buildings;
    if ((buildings != null) && (!buildings.isEmpty()))
    {
      int i = 0;
      while (i < filterActivity.buildings.size())
      {
        Building item = filterActivity.buildings.get(i);
        filterActivity.addCheckableItem(item.getName(), item.enabled, new GroupFilterCheckListener(filterActivity, i));
        i += 1;
      }
    }
  }
}
