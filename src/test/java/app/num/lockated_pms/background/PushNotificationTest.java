/*
 * Builds FCM messages from key/value pairs, hands them to the messaging service's
 * onMessageReceived, and reads the notifications Robolectric recorded. The tests check title, text
 * and the screen opened for a ticket update, a visitor at the gate and an unknown type. A message
 * must be dropped without a session, for another user or after logout. A new token must start the
 * token service. The service is set up again before each test.
 */
package app.num.lockated_pms.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Notification.GcmIntentService;
import app.num.lockated_pms.Notification.PushNotificationGcmReceiver;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;
import app.num.lockated_pms.visitor.activity.VisitorDetailViewActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push message, handed to the app's messaging service as the platform does, becomes a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class PushNotificationTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Set up before each test; push() and the token test call it directly.
     */
    private PushNotificationGcmReceiver service;

    @Before
    public void startService() {
        // setupService creates the service, so its callbacks can be called as the platform would.
        service = Robolectric.setupService(PushNotificationGcmReceiver.class);
    }

    @Test
    public void aTicketUpdateOpensTheTicket() {
        // The tech user is user 2, matching the message's user_id, so the notification is posted.
        server.signIn("tech@example.com", "tech1234");

        // The arguments alternate key and value; ntype chooses the screen, and complaint_id is
        // passed on to it.
        push("ntype", "StatusChangeComplaint", "complaint_id", "7", "user_id", "2",
                "title", "Ticket updated", "message", "Ticket 7 is now closed.");

        Notification notification = onlyNotification();
        assertEquals("Ticket updated", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ticket 7 is now closed.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Robolectric keeps the intent wrapped by the pending intent, so its target and extras can
        // be checked without sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HelpDeskDetailViewActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("7", opens.getStringExtra("complaint_id"));
        assertTrue(opens.getBooleanExtra("user_end", false));
        // notification is carried as the string "true", whereas user_end is a boolean.
        assertEquals("true", opens.getStringExtra("notification"));
    }

    @Test
    public void aVisitorAtTheGateOpensTheVisitorAndKeepsItsId() {
        server.signIn("admin@example.com", "admin123");

        push("ntype", "NewVisitorGatekeeper", "gatekeeper_id", "31", "user_id", "1",
                "title", "Visitor at the gate", "message", "Priya is waiting at the gate.");

        Intent opens = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(VisitorDetailViewActivity.class.getName(), opens.getComponent().getClassName());
        // The gatekeeper id is also kept in preferences under gateKeeper_id.
        assertEquals("31", new AppPreferences(RuntimeEnvironment.getApplication()).sharedPreferences.getString("gateKeeper_id", null));
    }

    @Test
    public void anUnknownTypeOpensHome() {
        server.signIn("tech@example.com", "tech1234");

        // site_announcement is no type with its own screen, so the notification opens home and
        // carries the message as an extra.
        push("ntype", "site_announcement", "user_id", "2", "title", "Water cut", "message", "No water from 2 to 4 pm.");

        Intent opens = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(CRMActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("No water from 2 to 4 pm.", opens.getStringExtra("message"));
    }

    @Test
    public void anImageThatIsNoWebAddressStillShowsTheMessage() {
        server.signIn("tech@example.com", "tech1234");

        // The image value is no web address, and the message text must still be posted.
        push("ntype", "site_announcement", "user_id", "2", "title", "Water cut", "message", "No water from 2 to 4 pm.",
                "image", "no image");

        assertEquals("No water from 2 to 4 pm.", onlyNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aMessageForAnotherUserOrWithoutSessionIsDropped() {
        // Three cases in turn each expect nothing posted: no session, a user_id of 1 while user 2
        // is signed in, and the right user after setLogout(true).
        push("ntype", "StatusChangeComplaint", "complaint_id", "7", "user_id", "2", "title", "T", "message", "M");
        assertEquals(0, posted().size());

        server.signIn("tech@example.com", "tech1234");
        push("ntype", "StatusChangeComplaint", "complaint_id", "7", "user_id", "1", "title", "T", "message", "M");
        assertEquals(0, posted().size());

        new AppPreferences(RuntimeEnvironment.getApplication()).setLogout(true);
        push("ntype", "StatusChangeComplaint", "complaint_id", "7", "user_id", "2", "title", "T", "message", "M");
        assertEquals(0, posted().size());
    }

    @Test
    public void aNewTokenGoesToTheTokenService() {
        // The token is passed in the key extra of the GcmIntentService start.
        service.onNewToken("fcm-token-1");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("fcm-token-1", started.getStringExtra("key"));
    }

    private void push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("1234567890@fcm.googleapis.com");
        // Takes pairs as key then value; an odd count would throw on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(message.build());
    }

    /**
     * Every notification posted through the application's NotificationManager during this test.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Fails unless exactly one notification was posted, then returns it.
     */
    private static Notification onlyNotification() {
        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        return posted.get(0);
    }
}
