/*
 * Dialog button listener on the checklist screen that either opens the task details for the
 * activity's task or just closes the dialog.
 */
package app.crm.task.filter;

import android.content.DialogInterface;
import android.content.Intent;

import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;
import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

public class TaskDetailsDialogListener
  implements DialogInterface.OnClickListener
{
  public final ChecklistWebViewActivity activity;
  
  public TaskDetailsDialogListener(ChecklistWebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // BUTTON_NEGATIVE opens the task details; BUTTON_POSITIVE only dismisses. Other buttons do
    // nothing.
    if (which != DialogInterface.BUTTON_NEGATIVE)
    {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        dialog.dismiss();
      }
    }
    else
    {
      Intent intent = new Intent(activity, TaskDetailsActivity.class);
      // The task id goes as text under the key "TaskId": a taskId of 42 is sent as "42", so the
      // receiving screen reads it as a String extra.
      intent.putExtra("TaskId", String.valueOf(activity.taskId));
      // Clears activities above an existing TaskDetailsActivity.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
    }
  }
}
