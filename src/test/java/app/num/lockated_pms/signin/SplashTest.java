/*
 * Starts the launcher screen under Robolectric in three states and checks where each one is
 * routed: no session, a signed-in verified user, and a signed-in user whose mobile is unverified.
 * Without a session, the permission explanation dialog shows first. The test then plays the
 * platform's part by granting what was requested and calling onRequestPermissionsResult itself.
 * The signed-in tests use grantAll to grant every declared permission up front, and the TestServer
 * rule supplies the session and records the device registration. The shadow for Play services
 * availability is installed for every test.
 */
package app.num.lockated_pms.signin;

import static app.num.lockated_pms.signin.SignInScreens.idleUntil;
import static app.num.lockated_pms.signin.SignInScreens.started;
import static app.num.lockated_pms.signin.SignInScreens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.splash.SplashActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher screen asks for permissions, registers the device and routes the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class SplashTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void withoutSessionItExplainsThePermissionsThenOpensLogin() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // With no permissions granted, the first thing shown is the explanation dialog, and its
        // positive button triggers the permission request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permissions Description.", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the request posted by the button, so it can be read from the activity's
        // shadow.
        shadowOf(Looper.getMainLooper()).idle();

        // the platform asks the user, who grants them
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Robolectric shows no system prompt, so the test grants the requested permissions itself
        // and builds a results array of the same length, every entry granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The results must come back with the request code the activity used, so that code is
        // asserted before it is passed back.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(112, asked, granted);

        // With no session, the splash routes to IndexActivity with the extra that opens its login
        // fragment, and then finishes.
        assertEquals("app.num.lockated_pms.Home.activity.IndexActivity", startedClass(activity));
        assertEquals("LOGINFRAGMENT", started(activity).getStringExtra("FromSplashOpenLoginFragment"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInItRegistersTheDeviceAndOpensHome() throws Exception {
        grantAll();
        server.signIn("tech@example.com", "tech1234");
        // The device registration sends this stored push token, and the assertion below finds it
        // on the server.
        new AppPreferences(RuntimeEnvironment.getApplication()).setGcmId("push-token-1");

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        idleUntil("home", () -> startedClass(activity) != null);
        assertEquals("app.num.lockated_pms.Home.activity.CRMActivity", startedClass(activity));
        AppPreferences preferences = new AppPreferences(activity);
        // Site 11 and the first name come from the signed-in user's profile, which the splash
        // saved into preferences.
        assertEquals(11, preferences.getPmsSiteId());
        assertEquals("Ravi", preferences.getFirstName());
        // Registration can finish after home has started, so it gets its own wait. User id 2 is
        // the id the test server gives the signed-in technician.
        idleUntil("device registration", () -> !server.server.state().where("user_devices", "user_id", 2).isEmpty());
        List<JsonObject> devices = server.server.state().where("user_devices", "user_id", 2);
        assertEquals("push-token-1", devices.get(0).get("gcm_key").getAsString());
        assertEquals("android", devices.get(0).get("device_type").getAsString());
    }

    @Test
    public void signedInWithUnverifiedNumberItOpensTheOtpScreen() throws Exception {
        grantAll();
        server.signIn("newuser@example.com", "newuser1");

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        idleUntil("sign-in host", () -> startedClass(activity) != null);
        assertEquals("app.num.lockated_pms.Home.activity.IndexActivity", startedClass(activity));
        // Only the presence of the OTP extra is checked, not its value.
        assertNotNull(started(activity).getStringExtra("FromSplashOtpFragment"));
    }

    /**
     * Reads every permission the package declares and grants them all, so the splash starts with
     * nothing left to ask for.
     */
    private static void grantAll() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        String[] requested = packageManager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
    }
}
