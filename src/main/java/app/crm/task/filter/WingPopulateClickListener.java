package app.crm.task.filter;

import android.view.View;

import app.locations.model.Wing;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the wing label: lists one checkbox per wing of the checked buildings, tied back to the
 * wing by its index.
 */
public class WingPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public WingPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.highlightSelectedLabel(activity.tvWing);
    // Cleared first so switching between filter tabs doesn't stack old items.
    activity.llCheckableItemsHolder.removeAllViews();
    List<Wing> wings = activity.wings;
    if ((wings != null) && (!wings.isEmpty()))
    {
      int i = 0;
      while (i < activity.wings.size())
      {
        Wing item = activity.wings.get(i);
        activity.addCheckableItem(item.getName(), item.enabled, new WingCheckListener(activity, i));
        i += 1;
      }
    }
  }
}
