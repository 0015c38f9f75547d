package app.num.lockated_pms.LocationServices;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.ui.ToastUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import d.h.a.b.i.g.e0;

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
        // Builds the geofencing event from the intent extras.
        GeofencingEvent geofencingEvent = null;
        if (intent != null) {
            int errorCode = intent.getIntExtra("gms_error_code", -1);
            int intExtra = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            // Only 1, 2 and 4 (the Geofence enter, exit and dwell constants) are kept. Any other
            // value, or a missing extra, becomes -1.
            if (intExtra == -1 || !(intExtra == 1 || intExtra == 2 || intExtra == 4)) {
                intExtra = -1;
            }
            ArrayList<byte[]> arrayList = (ArrayList<byte[]>) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            ArrayList<Geofence> arrayList2 = null;
            if (arrayList != null) {
                arrayList2 = new ArrayList<>(arrayList.size());
                // Each entry is a marshalled parcel. It is rewound to position 0 before reading,
                // because unmarshall leaves the read position at the end of the data. The parcel
                // is recycled after each read.
                for (byte[] next : arrayList) {
                    Parcel obtain = Parcel.obtain();
                    obtain.unmarshall(next, 0, next.length);
                    obtain.setDataPosition(0);
                    e0 createFromParcel = e0.CREATOR.createFromParcel(obtain);
                    obtain.recycle();
                    arrayList2.add(createFromParcel);
                }
            }
            Location location = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            geofencingEvent = new GeofencingEvent(errorCode, intExtra, arrayList2, location);
        }

        if (geofencingEvent.a != -1) {
            // Error events are not handled.
        } else {
            int i = geofencingEvent.b;
            List<Geofence> list = geofencingEvent.c;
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
            // Only this "message" extra reaches receivers. It is true for an enter transition and
            // false for exit, dwell or unknown.
            if (i == Geofence.GEOFENCE_TRANSITION_ENTER) {
                intent2.putExtra("message", true);
            } else {
                intent2.putExtra("message", false);
            }
            // Local broadcast, so only receivers registered in this app process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

        }
    }
}
