package app.num.lockated_pms.LocationServices;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.ui.ToastUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives geofence transition intents and rebroadcasts the result inside the app under the
 * "GEOFENCE" action.
 */
public class GeofenceRegistrationService extends IntentService {

    private static final String LOG_TAG = "TAGFENCH";
    public Long timeout = ToastUtils.toLong(10);


    public GeofenceRegistrationService() {
        super(LOG_TAG);
        timeout.intValue();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Builds the geofencing event from the intent extras. Transitions other than enter,
        // exit and dwell read as -1.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent.hasError()) {
            // Error events are not handled.
        } else {
            int transition = geofencingEvent.getGeofenceTransition();
            List<Geofence> list = geofencingEvent.getTriggeringGeofences();
            Intent keyExtras = new Intent("GEOFENCE");
            Geofence firstGeofence = list.get(0);
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER && firstGeofence.getRequestId().equals("PMS SITE")) {
                keyExtras.putExtra("key", "Inside");

            } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                keyExtras.putExtra("key", "outside");

            }

            Intent broadcast = new Intent("GEOFENCE");

            ArrayList requestIds = new ArrayList();
            for (Geofence s : list) {
                requestIds.add(s.getRequestId());
            }
            // "message" is true for an enter transition and false for exit, dwell or unknown. The
            // "key" extra ("Inside"/"outside") goes along for the attendance screen's receiver.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                broadcast.putExtra("message", true);
            } else {
                broadcast.putExtra("message", false);
            }
            broadcast.putExtras(keyExtras);
            // Local broadcast, so only receivers registered in this app process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

        }
    }
}
