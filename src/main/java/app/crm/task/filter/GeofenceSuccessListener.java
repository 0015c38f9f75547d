/*
 * Clears the activity's inGeofence flag once the geofence is added; it pairs with the failure
 * listener, which sets the flag true.
 */
package app.crm.task.filter;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public class GeofenceSuccessListener
  implements OnSuccessListener<Void>
{
  public final TaskDetailsActivity activity;
  
  public GeofenceSuccessListener(TaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Void result)
  {
    activity.inGeofence = false;
  }
}
