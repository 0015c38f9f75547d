package app.crm.task.filter;

import android.view.View;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

/**
 * Wired to the schedule type label: shows the schedule type checkboxes again.
 */
public class ScheduleTypePopulateClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public ScheduleTypePopulateClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.populateScheduleTypeItems();
  }
}
