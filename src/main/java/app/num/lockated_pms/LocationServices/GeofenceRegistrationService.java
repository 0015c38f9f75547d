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
            int i = geofencingEvent.getGeofenceTransition();
            List<Geofence> list = geofencingEvent.getTriggeringGeofences();
            Intent intent1 = new Intent("GEOFENCE");
            Geofence geofenc = list.get(0);
            if (i == Geofence.GEOFENCE_TRANSITION_ENTER && geofenc.getRequestId().equals("PMS SITE")) {
                intent1.putExtra("key", "Inside");

            } else if (i == Geofence.GEOFENCE_TRANSITION_EXIT) {
                intent1.putExtra("key", "outside");

            }

            Intent intent2 = new Intent("GEOFENCE");

            ArrayList arrayList3 = new ArrayList();
            for (Geofence s : list) {
                arrayList3.add(s.getRequestId());
            }
            // "message" is true for an enter transition and false for exit, dwell or unknown. The
            // "key" extra ("Inside"/"outside") goes along for the attendance screen's receiver.
            if (i == Geofence.GEOFENCE_TRANSITION_ENTER) {
                intent2.putExtra("message", true);
            } else {
                intent2.putExtra("message", false);
            }
            intent2.putExtras(intent1);
            // Local broadcast, so only receivers registered in this app process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

        }
    }
}
