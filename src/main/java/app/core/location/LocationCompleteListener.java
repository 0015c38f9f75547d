/*
 * Centres the map of a PmsAttendanceActivity on the device when a location task finishes. A
 * successful task with a fix moves the camera and turns on the my-location layer, and a successful
 * task without one shows a short toast. The map comes from the activity's googleMap field at
 * completion time, so that field must be set before the task ends or requireNonNull throws.
 */
package app.core.location;

import android.location.Location;
import android.widget.Toast;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.tasks.Task;

import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.maps.GoogleMap;

/**
 * Runs when the location task ends. Nothing happens unless task.isSuccessful() holds.
 */
public final class LocationCompleteListener implements OnCompleteListener {
    public final PmsAttendanceActivity activity;

    @Override
    public final void onComplete(Task task) {
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            Location location = (Location) task.getResult();
            // A successful task can still carry a null Location when no fix is available, so that
            // case gets its own branch.
            if(location != null) {
                GoogleMap googleMap = activity.googleMap;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate cameraUpdate;
                // Move the camera to the current location at zoom level 15. The camera update is
                // built before the map reference is checked.
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0F);
                Objects.requireNonNull(googleMap);
                googleMap.moveCamera(cameraUpdate);
                GoogleMap map = activity.googleMap;
                Objects.requireNonNull(map);
                // The Maps SDK throws SecurityException here unless location permission has been
                // granted.
                map.setMyLocationEnabled(true);
            } else {
                Toast.makeText(activity, "Detecing Location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public LocationCompleteListener(PmsAttendanceActivity activity) {
        this.activity = activity;
    }
}
