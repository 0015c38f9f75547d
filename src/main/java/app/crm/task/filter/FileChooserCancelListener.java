/*
 * Cancels a pending web file chooser. It closes the attachment dialog and, when a callback is
 * waiting, answers it with null so the page sees that no file was chosen.
 */
package app.crm.task.filter;

import android.view.View;

import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;

public class FileChooserCancelListener
  implements View.OnClickListener
{
  public final ChecklistWebViewActivity activity;
  
  public FileChooserCancelListener(ChecklistWebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.helper.dismiss();
    if (activity.uploadMessage != null) {
      activity.uploadMessage.onReceiveValue(null);
    }
  }
}
