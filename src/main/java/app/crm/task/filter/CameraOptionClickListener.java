/*
 * Handles the camera option of the checklist attachment dialog. It closes the dialog. On API 23 or
 * later it first checks camera permission and then storage permission, requests the first one that
 * is missing and stops there. Otherwise it launches the image picker with request code 101, which
 * the activity matches in its result.
 */
package app.crm.task.filter;

import android.os.Build;
import android.view.View;

import app.core.ui.ImagePicker;
import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;

public class CameraOptionClickListener
  implements View.OnClickListener
{
  public final ChecklistWebViewActivity activity;
  
  public CameraOptionClickListener(ChecklistWebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.helper.dismiss();
    if (Build.VERSION.SDK_INT >= 23)
    {
      if (!activity.dataHelper.hasCameraPermission())
      {
        activity.dataHelper.requestCameraPermission();
        return;
      }
      if (!activity.dataHelper.hasStoragePermission())
      {
        activity.dataHelper.requestStoragePermission();
        return;
      }
      activity.helper.dismiss();
      ImagePicker.startPickerFromActivity(activity, "Pic Image From Camera", 101, false, false, false);
      return;
    }
    activity.helper.dismiss();
    ImagePicker.startPickerFromActivity(activity, "Pic Image From Camera", 101, false, false, false);
  }
}
