/*
 * Robolectric tests of the email and password login screen that IndexActivity shows when it is
 * given the splash extra. Before each test a fresh login screen is built against a fresh test
 * server. The first test checks the stored session and then opens home, so the push token can be
 * checked against the server's device table. The other tests cover the server's refusal message
 * and the checks on blank fields, and in those cases no token is stored and no activity is
 * started.
 */
package app.num.lockated_pms.signin;

import static app.num.lockated_pms.signin.SignInScreens.idleUntil;
import static app.num.lockated_pms.signin.SignInScreens.started;
import static app.num.lockated_pms.signin.SignInScreens.startedClass;
import static app.num.lockated_pms.signin.SignInScreens.tap;
import static app.num.lockated_pms.signin.SignInScreens.text;
import static app.num.lockated_pms.signin.SignInScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import c.a.a.typeadapters.AppPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: signing in with email and password on the login screen the splash screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public TestServer server = new TestServer();

    private IndexActivity activity;

    @Before
    public void openLogin() {
        // The "FromSplashOpenLoginFragment" extra makes IndexActivity open on the login fragment,
        // just as the splash screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        assertEquals("SIGN IN", text(activity, R.id.mButtonSignIn));
        type(activity, R.id.mEditTextEmail, "occupant@example.com");
        type(activity, R.id.mEditTextPassword, "occupant1");
        tap(activity, R.id.mButtonSignIn);

        // Sign-in finishes asynchronously, so the test waits until an activity start has been
        // recorded.
        idleUntil("home", () -> startedClass(activity) != null);
        assertEquals("app.num.lockated_pms.Home.activity.CRMActivity", startedClass(activity));
        AppPreferences preferences = new AppPreferences(activity);
        // The server maps the stored token back to its user, which shows that the session belongs
        // to the account that signed in.
        assertEquals("occupant@example.com", server.server.state().userForToken(preferences.getToken()).get("email").getAsString());
        assertEquals("9000000003", preferences.getContactNumber());
        assertEquals("pms_occupant", preferences.getPmsUserType());

        // home registers the device with the push token Firebase answers for this installation
        Robolectric.buildActivity(CRMActivity.class, started(activity)).setup();
        // Device registration is an asynchronous call made by the home, so the test waits until
        // the server has a device row for user id 3.
        idleUntil("device registration", () -> !server.server.state().where("user_devices", "user_id", 3).isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                server.server.state().where("user_devices", "user_id", 3).get(0).get("gcm_key").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        type(activity, R.id.mEditTextEmail, "occupant@example.com");
        type(activity, R.id.mEditTextPassword, "not-the-password");
        tap(activity, R.id.mButtonSignIn);

        // The refusal arrives as a toast carrying the server's own message, so the test waits
        // until any toast has appeared.
        idleUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        assertNull(new AppPreferences(activity).getToken());
        assertNull(startedClass(activity));
    }

    @Test
    public void signInNeedsBothFields() throws Exception {
        // the button stays off until both fields hold something
        type(activity, R.id.mEditTextEmail, "occupant@example.com");
        // Email alone is not enough, because the button is only enabled once both fields hold
        // text.
        assertFalse(activity.findViewById(R.id.mButtonSignIn).isEnabled());
        // spaces alone in the email field, typed after the password, pass the button but not the
        // check on tapping it
        type(activity, R.id.mEditTextEmail, "");
        type(activity, R.id.mEditTextPassword, "occupant1");
        type(activity, R.id.mEditTextEmail, "   ");
        tap(activity, R.id.mButtonSignIn);
        // The tap reaches the blank-field check, which shows the error string and stores no token.
        assertEquals(activity.getString(R.string.login_blank_field_error), ShadowToast.getTextOfLatestToast());
        assertNull(new AppPreferences(activity).getToken());
    }
}
