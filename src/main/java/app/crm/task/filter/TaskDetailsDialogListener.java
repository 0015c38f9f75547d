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
    // -2 is BUTTON_NEGATIVE and opens the task details; -1 is BUTTON_POSITIVE and only dismisses.
    // Other buttons do nothing.
    if (which != -2)
    {
      if (which == -1) {
        dialog.dismiss();
      }
    }
    else
    {
      Intent intent = new Intent(activity, TaskDetailsActivity.class);
      intent.putExtra("TaskId", String.valueOf(activity.taskId));
      // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
      // TaskDetailsActivity.
      intent.setFlags(67108864);
      activity.startActivity(intent);
    }
  }
}
