/*
 * Fills the shared checkbox holder with status checkboxes when the status label is clicked, first
 * highlighting that label. Each checkbox gets a StatusCheckListener holding its list index, so a
 * later check writes back to the matching entry of activity.statuses.
 */
package app.crm.task.filter;

import android.view.View;

import app.locations.model.selection.StatusFilterEntry;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

import java.util.List;

/**
 * Wired to the status label: lists one checkbox per task status, tied back to the status by its
 * index.
 */
public class StatusPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public StatusPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.highlightSelectedLabel(activity.tvStatus);
    // Clears the checkboxes another label left in the holder, so only statuses show.
    activity.llCheckableItemsHolder.removeAllViews();
    List<StatusFilterEntry> statuses = activity.statuses;
    // A null or empty status list leaves the holder empty instead of failing.
    if ((statuses != null) && (!statuses.isEmpty()))
    {
      int i = 0;
      while (i < activity.statuses.size())
      {
        StatusFilterEntry item = activity.statuses.get(i);
        activity.addCheckableItem(item.label, item.selected, new StatusCheckListener(activity, i));
        i += 1;
      }
    }
  }
}
