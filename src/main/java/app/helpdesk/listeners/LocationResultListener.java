/*
 * Serves as the completion callback for a location task and is shared through the single static
 * instance; on success the result is cast to Location, and on failure nothing happens.
 */
package app.helpdesk.listeners;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LocationResultListener implements OnCompleteListener {
    public static final LocationResultListener instance = new LocationResultListener();

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Location location = (Location) task.getResult();
        }
    }
}
