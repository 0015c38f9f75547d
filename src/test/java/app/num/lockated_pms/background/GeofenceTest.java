/*
 * Builds the intent Play services delivers for a geofence transition and hands it straight to the
 * service's onHandleIntent. A local receiver, registered before each test, collects every GEOFENCE
 * broadcast. The tests check how many broadcasts arrived and their key and message extras: Inside
 * with true on entry, outside with false on exit. An intent carrying only an error code must
 * broadcast nothing.
 */
package app.num.lockated_pms.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.num.lockated_pms.LocationServices.GeofenceRegistrationService;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A geofence transition, delivered to the app's service as Play services' location service does,
 * reaches the attendance and task screens as the local "GEOFENCE" broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    /**
     * Filled by the receiver as broadcasts are delivered on the main looper, which the tests run
     * before reading the list.
     */
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void listenAsTheScreensDo() {
        // Uses the same action the screens listen for. Robolectric gives each test a new
        // application, so earlier receivers don't add to this list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("GEOFENCE"));
    }

    @Test
    public void enteringTheSiteTellsTheScreensTheUserIsInside() {
        transition(Geofence.GEOFENCE_TRANSITION_ENTER);

        assertEquals(1, received.size());
        // The key's case differs between the two transitions, Inside and outside, and is compared
        // exactly.
        assertEquals("Inside", received.get(0).getStringExtra("key"));
        // The default of false makes the check fail if the extra is missing.
        assertTrue(received.get(0).getBooleanExtra("message", false));
    }

    @Test
    public void leavingTheSiteTellsTheScreensTheUserIsOutside() {
        transition(Geofence.GEOFENCE_TRANSITION_EXIT);

        assertEquals(1, received.size());
        assertEquals("outside", received.get(0).getStringExtra("key"));
        // The default of true makes the check fail if the extra is missing.
        assertFalse(received.get(0).getBooleanExtra("message", true));
    }

    @Test
    public void anErrorEventIsNotPassedOn() {
        Intent error = new Intent();
        // An intent with an error code but no transition or fences.
        error.putExtra("gms_error_code", 1000);

        // A new service instance is built and called directly, with no platform delivery involved.
        Robolectric.buildService(GeofenceRegistrationService.class).create().get().onHandleIntent(error);
        // Idling delivers any broadcast still queued, so an empty list means none was sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }

    /** The intent Play services sends to the geofences' pending intent: the transition and the fences hit. */
    private void transition(int transition) {
        // One circular fence of 200 m that never expires, for entry and exit; only its serialized
        // form reaches the service.
        Geofence site = new Geofence.Builder().setRequestId("PMS SITE")
                .setCircularRegion(18.5204, 73.8567, 200)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        ArrayList<byte[]> fences = new ArrayList<>();
        // Fences travel in the intent as serialized SafeParcelable bytes, the form in which they
        // are read back from it.
        fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) site));
        Intent intent = new Intent();
        // The transition type goes under the extra name that Play services' GeofencingEvent reads.
        intent.putExtra("com.google.android.location.intent.extra.transition", transition);
        intent.putExtra("com.google.android.location.intent.extra.geofence_list", fences);

        Robolectric.buildService(GeofenceRegistrationService.class).create().get().onHandleIntent(intent);
        // Delivers the local broadcast the service queued, before the test reads received.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
