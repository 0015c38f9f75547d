/*
 * Checks three account actions from the account screen: asking to change the password, moving to
 * another site, and logging out. Each test gets its screen from openAccount, which signs the given
 * user in on the TestServer and returns the account fragment once its site reply is in. Actions go
 * through tap, which asserts the view is shown and enabled and then idles the main looper. Each
 * test then checks which screen was started and what the server or the preferences now hold.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.openAccount;
import static app.num.lockated_pms.account.AccountScreens.started;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.module.RoleManager;
import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.home.DeviceSpinnerShadow;
import app.num.lockated_pms.register.ChangePasswordActivity;
import app.num.lockated_pms.splash.SplashActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4, 5 and 7: changing the password, switching company and site, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class AccountActionsTest {
    // JUnit makes a new test instance for each test method, so each test gets its own TestServer,
    // whose state the tests read through server.server.state().
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void changePasswordTextsACodeAndOpensTheForm() throws Exception {
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");
        tap(account.changePasswordText);
        Intent[] form = new Intent[1];
        // started(Class) takes intents off the application's queue as it scans, so the found
        // intent is kept in the array and later polls short-circuit instead of scanning again and
        // getting null.
        idleUntil("password form", () -> form[0] != null || (form[0] = started(ChangePasswordActivity.class)) != null);
        // The form is handed the signed-in user's stored mobile number, the same number the server
        // holds a code for.
        assertEquals("9000000002", form[0].getStringExtra("mobileno"));
        assertNotNull("a code was texted", server.otp("9000000002"));
    }

    @Test
    public void switchingToAnotherSiteRestartsAtTheSplash() throws Exception {
        PersonalInfoFragment account = openAccount(server, "admin@example.com", "admin123");
        tap(account.switchProjectLayout);
        idleUntil("company and site dialog", () -> account.dialog != null && account.dialog.isShowing());
        assertEquals("Harbour Facilities Ltd", account.companySpinner.getSelectedItem());
        // The site spinner is filled by a later reply; selecting before both sites are in would
        // select from an empty or partial list.
        idleUntil("the company's sites", () -> account.siteSpinner.getAdapter() != null
                && account.siteSpinner.getAdapter().getCount() == 2);
        account.siteSpinner.setSelection(1);
        assertEquals("Lakeside Park", account.siteSpinner.getSelectedItem());
        tap(account.dialog.findViewById(R.id.mUpdateBTN));

        // A site switch finishes the activity and starts the splash, and the role menu names are
        // emptied.
        idleUntil("restart", () -> account.activity.isFinishing());
        assertNotNull(started(SplashActivity.class));
        assertTrue(RoleManager.menuNames.isEmpty());
        JsonObject admin = server.server.state().byId("users", "1");
        // User 1 is the signed-in admin, and site id 12 is the second entry picked in the spinner,
        // so this shows the choice reached the server.
        assertEquals(12, admin.get("site_id").getAsInt());
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensTheStart() throws Exception {
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");
        tap(account.signOutButton);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(account.getString(R.string.logout_dialog_message),
                ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The checks below run without idleUntil, so the logout must be done by the time the tap's
        // own idle returns.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNotNull(started(IndexActivity.class));
        assertTrue(account.activity.isFinishing());
        assertNull(new AppPreferences(account.activity).getToken());
        // the next user's home loads its own roles
        assertNull(RoleManager.getInstance().context);
    }
}
