/*
 * Success listener for a task with no result; it does nothing and keeps nothing from its activity.
 */
package app.crm.task.filter;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public class NoOpSuccessListener
  implements OnSuccessListener<Void>
{
  public NoOpSuccessListener(TaskDetailsActivity activity) {}
  
  @Override
  public void onSuccess(Void result) {}
}
