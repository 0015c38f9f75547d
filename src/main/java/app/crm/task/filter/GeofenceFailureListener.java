/*
 * Marks the activity's inGeofence flag true when adding the geofence fails, whatever the
 * exception; the success listener sets it back to false.
 */
package app.crm.task.filter;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class GeofenceFailureListener
  implements OnFailureListener
{
  public final TaskDetailsActivity activity;
  
  public GeofenceFailureListener(TaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFailure(Exception exception)
  {
    activity.inGeofence = true;
  }
}
