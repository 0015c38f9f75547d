/*
 * Keeps the most recent fused-provider location in app preferences as string coordinates under
 * assetLatitude and assetLongitude. The constructor binds the application context and builds the
 * callback that does the writing. The public fields hold request settings, a client slot and a
 * tracking flag, and the constructor leaves them at their defaults.
 */
package app.location;

import android.content.Context;

import app.num.lockated_pms.LockatedApplication;
import c.a.a.typeadapters.AppPreferences;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public class LocationTracker {

    public Context appContext;
    public Integer intervalMillis = 1800000; // 30 mins
    public Integer fastestIntervalMillis = 300000;  // 5 minutes
    public Float smallestDisplacement = 100F;  // 100 meters
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public Boolean tracking = false;

    public LocationTracker() {
        appContext = LockatedApplication.getInstance();
        // Each location result with a non-null getLastLocation() replaces the stored coordinates.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // Results whose getLastLocation() is null leave the stored coordinates unchanged.
                if (locationResult.getLastLocation() != null) {
                    // A fresh AppPreferences is made for each result, and latitude and longitude
                    // are committed one after the other, so a read between the two commits can
                    // pair a new latitude with the old longitude.
                    AppPreferences appPreferences = new AppPreferences(appContext);
                    // String.valueOf keeps the full double text, so 18.5204 is stored as
                    // "18.5204".
                    String latitude = String.valueOf(locationResult.getLastLocation().getLatitude());
                    appPreferences.editor.putString("assetLatitude", latitude).commit();
                    String longitude = String.valueOf(locationResult.getLastLocation().getLongitude());
                    appPreferences.editor.putString("assetLongitude", longitude).commit();
                    appPreferences.sharedPreferences.getString("assetLatitude", null);
                    appPreferences.sharedPreferences.getString("assetLongitude", null);
                }
            }
        };
    }
}
