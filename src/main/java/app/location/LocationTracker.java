package app.location;

import android.content.Context;

import app.num.lockated_pms.LockatedApplication;
import c.a.a.typeadapters.AppPreferences;

import com.google.android.gms.location.LocationResult;

import d.h.a.b.j.a_2;
import d.h.a.b.j.f_2;

public class LocationTracker {

    public Context appContext;
    public Integer intervalMillis = 1800000; // 30 mins
    public Integer fastestIntervalMillis = 300000;  // 5 minutes
    public Float smallestDisplacement = 100F;  // 100 meters
    public a_2 locationClient;
    public f_2 locationCallback;
    public Boolean tracking = false;

    public LocationTracker() {
        // Uses the application instance, so the tracker needs no Context argument.
        appContext = LockatedApplication.getInstance();
        // Each location result with a non-null x() replaces the stored coordinates.
        locationCallback = new f_2() {
            @Override
            public void a(LocationResult locationResult) {

                // Results whose x() is null leave the stored coordinates unchanged.
                if (locationResult.x() != null) {
                    AppPreferences appPreferences = new AppPreferences(appContext);
                    String latitude = String.valueOf(locationResult.x().getLatitude());
                    // commit() writes synchronously on the callback thread; latitude and longitude
                    // are saved as decimal strings, each in its own commit.
                    appPreferences.editor.putString("assetLatitude", latitude).commit();
                    String longitude = String.valueOf(locationResult.x().getLongitude());
                    appPreferences.editor.putString("assetLongitude", longitude).commit();
                    appPreferences.sharedPreferences.getString("assetLatitude", null);
                    appPreferences.sharedPreferences.getString("assetLongitude", null);
                }
            }
        };
    }
}
