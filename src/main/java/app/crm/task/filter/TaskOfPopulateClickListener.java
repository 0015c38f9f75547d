package app.crm.task.filter;

import android.view.View;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

/**
 * Wired to the task of label: shows the task of (asset or service) checkboxes.
 */
public class TaskOfPopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public TaskOfPopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    FilterDailyTasksActivity.populateTaskOfItems(activity);
  }
}
