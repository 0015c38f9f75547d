/*
 * Process-wide static HashMap from string keys to LatLng coordinates.
 */
package app.location;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

public class LocationCache {
    public static final HashMap<String, LatLng> locations = new HashMap<>();
}
