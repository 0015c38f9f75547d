/*
 * Tests the push-token intent service by calling its onHandleIntent directly with the intent the
 * messaging service would start. The "key" extra carries either a token or a topic command. A
 * local-broadcast receiver, registered before each test, collects every registrationComplete
 * announcement in announced. handle idles the main looper afterwards so queued broadcasts arrive
 * before the assertions read that list. A new token must give exactly one announcement and set
 * sentTokenToServer; subscribe and unsubscribe requests must give none.
 */
package app.num.lockated_pms.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.num.lockated_pms.Notification.GcmIntentService;
import c.a.a.typeadapters.AppPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token service: a new token is stored and announced; topic requests go to Firebase. */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by the receiver below; it starts empty for every test because JUnit builds a new
     * instance per test method.
     */
    private final List<Intent> announced = new ArrayList<>();

    @Before
    public void listenForRegistration() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
    }

    @Test
    public void aNewTokenIsKeptAndAnnounced() {
        // what the messaging service's onNewToken starts
        handle(new Intent(app, GcmIntentService.class).putExtra("key", "fcm-token-1"));

        assertEquals(1, announced.size());
        // Read with a false default, so this fails if the service never wrote the flag.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        // the token kept is the one Firebase holds for this installation
        assertEquals(FirebaseInstanceId.getInstance().getToken(), new AppPreferences(app).getGcmId());
    }

    @Test
    public void topicRequestsDoNotRegisterAgain() {
        handle(new Intent(app, GcmIntentService.class).putExtra("key", "subscribe").putExtra("topic", "site_11"));
        handle(new Intent(app, GcmIntentService.class).putExtra("key", "unsubscribe").putExtra("topic", "site_11"));

        // Neither topic command may announce a registration, so one stray broadcast from either
        // request fails the test.
        assertTrue(announced.isEmpty());
    }

    private void handle(Intent intent) {
        Robolectric.buildService(GcmIntentService.class, intent).create().get().onHandleIntent(intent);
        // LocalBroadcastManager.sendBroadcast delivers through a handler on the main looper, so
        // without this idle the receiver would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
