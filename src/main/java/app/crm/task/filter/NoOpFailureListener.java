/*
 * Failure listener that ignores every exception and keeps nothing from the activity it is given.
 */
package app.crm.task.filter;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class NoOpFailureListener
  implements OnFailureListener
{
  public NoOpFailureListener(TaskDetailsActivity activity) {}
  
  @Override
  public void onFailure(Exception exception) {}
}
