package app.crm.task.filter;

import android.view.View;

import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;

/**
 * The back arrow of the filter screen: closes it without saving the choices.
 */
public class CancelClickListener
  implements View.OnClickListener
{
  public final FilterDailyTasksActivity activity;
  
  public CancelClickListener(FilterDailyTasksActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
