package app.crm.task.filter;

import android.view.View;

import app.locations.model.Wing;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the wing label: lists one checkbox per wing of the checked buildings, tied back to the
 * wing by its index.
 */
public class TaskStatusPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskStatusPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity filterActivity = activity;
    filterActivity.highlightSelectedLabel(filterActivity.tvWing);
    // Cleared first so switching between filter tabs doesn't stack old items.
    filterActivity.llCheckableItemsHolder.removeAllViews();
    List<Wing> wings = filterActivity.wings;
    if ((wings != null) && (!wings.isEmpty()))
    {
      int i = 0;
      while (i < filterActivity.wings.size())
      {
        Wing item = filterActivity.wings.get(i);
        filterActivity.addCheckableItem(item.getName(), item.enabled, new TertiaryFilterCheckListener(filterActivity, i));
        i += 1;
      }
    }
  }
}
