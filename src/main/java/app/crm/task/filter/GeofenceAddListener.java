/*
 * Runs when a location lookup completes and, only if it produced a location, registers the
 * activity's geofence with the geofencing client. The result is kept in the activity's inGeofence
 * flag: false when there is no request or the add succeeds, true when it fails.
 */
package app.crm.task.filter;

import android.location.Location;

import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;


public final class GeofenceAddListener
  implements OnCompleteListener<Location>
{
  public final TaskDetailsActivity activity;
  
  public GeofenceAddListener(TaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onComplete(Task<Location> task)
  {
    if ((task.isSuccessful()) && (task.getResult() != null))
    {
      activity.geofencePendingIntent = activity.getGeofencePendingIntent();
      // If buildGeofence returns null, the field keeps any request built earlier, and that older
      // request is the one added below.
      if (activity.buildGeofence() != null)
      {
        // The geofencing request builder checks the geofence before building the request
        Geofence geofence = activity.buildGeofence();
        // ENTER plus EXIT as initial triggers makes the service report at once whether the device
        // is already inside or outside the fence.
        activity.geofencingRequest = new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT).addGeofence(geofence).build();
      }
      try
      {
        if (activity.geofencingRequest == null)
        {
          activity.inGeofence = false;
          return;
        }
        Task<Void> addTask = activity.geofencingClient.addGeofences(activity.geofencingRequest, activity.geofencePendingIntent);
        addTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new GeofenceSuccessListener(activity));
        addTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new GeofenceFailureListener(activity));
        return;
      }
      catch (SecurityException exception)
      {
        exception.getMessage();
      }
    }
  }
}
