package app.crm.task.filter;

import android.view.View;

import app.locations.model.Area;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the area label: lists one checkbox per area of the checked wings, tied back to the area
 * by its index.
 */
public class AreaPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public AreaPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.highlightSelectedLabel(activity.tvArea);
    // Cleared first so switching between filter tabs doesn't stack old items.
    activity.llCheckableItemsHolder.removeAllViews();
    List<Area> areas = activity.areas;
    if ((areas != null) && (!areas.isEmpty()))
    {
      int i = 0;
      while (i < activity.areas.size())
      {
        Area item = activity.areas.get(i);
        activity.addCheckableItem(item.getName(), item.enabled, new AreaCheckListener(activity, i));
        i += 1;
      }
    }
  }
}
