package app.core.location;

import android.location.Location;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import com.google.android.gms.maps.model.LatLng;

import d.h.a.b.p.f_2;

import java.util.Objects;

/**
 * Receives the location as Object. A null result leaves activity.mapDelegate as it was.
 */
public final class LocationSuccessListener implements f_2 {
    public final PmsAttendanceActivity activity;

    @Override
    public final void b(Object location) {
        PmsAttendanceActivity activity = this.activity;

        // Fails with NullPointerException before the location is touched if this listener was
        // built with a null activity.
        Objects.requireNonNull(activity);
        // Each non-null fix replaces mapDelegate with a new object instead of updating the
        // existing one.
        if(location != null) {
            activity.mapDelegate = new d.h.a.b.k.f.c_2();
            activity.mapDelegate.b = new LatLng(((Location) location).getLatitude(), ((Location)location).getLongitude());
            activity.mapDelegate.c = "Current Location";

            ((Location) location).getLatitude();
            ((Location) location).getLongitude();
        }
    }

    public LocationSuccessListener(PmsAttendanceActivity activity) {
        this.activity = activity;
    }
}
