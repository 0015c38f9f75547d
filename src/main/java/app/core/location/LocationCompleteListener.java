package app.core.location;

import android.location.Location;
import android.os.RemoteException;
import android.widget.Toast;

import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;

import com.google.android.gms.maps.model.LatLng;

import d.h.a.b.k.f.e_2;
import d.h.a.b.p.i_2;

import java.util.Objects;

/**
 * Runs when the location task ends. Nothing happens unless task.o() holds.
 */
public final class LocationCompleteListener implements d.h.a.b.p.d_2 {
    public final PmsAttendanceActivity activity;

    @Override
    public final void a(i_2 task) {
        PmsAttendanceActivity activity = this.activity;

        Objects.requireNonNull(activity);
        if (task.o()) {
            Location location = (Location) task.k();
            // A null location only shows a toast, and the camera stays where it was.
            if(location != null) {
                d.h.a.b.k.a_2 googleMap = activity.googleMap;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                d.h.a.b.f.b_2 cameraUpdate;
                // Move the camera to the current location at zoom level 15
                try {
                    // The camera update is built before the map reference is checked, so a missing
                    // factory fails first, with the message below.
                    d.h.a.b.k.e.a_2 factory = d.h.a.b.b.a_2.g;
                    d.h.a.b.b.a_2.m(factory, "CameraUpdateFactory is not initialized");
                    cameraUpdate = factory.r0(latLng, 15.0F);
                    Objects.requireNonNull(cameraUpdate, "null reference");
                } catch (RemoteException e) {
                    // This override declares no checked exceptions, so e_2 must be unchecked. It
                    // propagates out of the listener.
                    throw new e_2(e);
                }
                Objects.requireNonNull(googleMap);
                try {
                    googleMap.a.Y(cameraUpdate);
                } catch (RemoteException e) {
                    throw new e_2(e);
                }
                d.h.a.b.k.a_2 map = activity.googleMap;
                Objects.requireNonNull(map);
                try {
                    map.a.o0(true);
                } catch (RemoteException e) {
                    throw new e_2(e);
                }
            } else {
                Toast.makeText(activity, "Detecing Location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public LocationCompleteListener(PmsAttendanceActivity activity) {
        this.activity = activity;
    }
}
