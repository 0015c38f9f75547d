/*
 * Dialog button listener that closes the dialog for whichever button is pressed; the task details
 * activity passed in is not kept.
 */
package app.crm.task.filter;

import android.content.DialogInterface;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

public class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  public DialogDismissListener(TaskDetailsActivity activity) {}
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
