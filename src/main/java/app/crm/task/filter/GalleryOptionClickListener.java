package app.crm.task.filter;

import android.view.View;

import app.core.ui.ImagePicker;
import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;

/**
 * Picks an image from the gallery for the checklist page; the pick comes back to the activity
 * under request 100, which hands its Uri to the page.
 */
public class GalleryOptionClickListener
  implements View.OnClickListener
{
  public final ChecklistWebViewActivity activity;
  
  public GalleryOptionClickListener(ChecklistWebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.helper.dismiss();
    ImagePicker.startPickerFromActivity(activity, "Pic Image From Gallery", 100, true, false, false);
  }
}
