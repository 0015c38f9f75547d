/*
 * Builds the current-location marker options for a PmsAttendanceActivity from a successful
 * location lookup. A non-null result replaces the activity's mapDelegate with options at its
 * latitude and longitude, titled "Current Location". A null result leaves mapDelegate as it was.
 * No marker is added to a map here.
 */
package app.core.location;

import android.location.Location;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;
import com.google.android.gms.maps.model.MarkerOptions;

public final class LocationSuccessListener implements OnSuccessListener {
    public final PmsAttendanceActivity activity;

    @Override
    public final void onSuccess(Object location) {
        Objects.requireNonNull(activity);
        if(location != null) {
            activity.mapDelegate = new MarkerOptions();
            activity.mapDelegate.position(new LatLng(((Location) location).getLatitude(), ((Location)location).getLongitude()));
            activity.mapDelegate.title("Current Location");

            ((Location) location).getLatitude();
            ((Location) location).getLongitude();
        }
    }

    public LocationSuccessListener(PmsAttendanceActivity activity) {
        this.activity = activity;
    }
}
