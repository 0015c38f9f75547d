/*
 * Checks the personal-details form: a changed name is saved and home reopens, a changed mobile
 * number leads to the code screen without changing the stored number yet, a taken email is refused
 * by the server, and blank or short input is stopped before sending. All but the first test build
 * the form directly after signing in; the first reaches it from the account screen.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.openAccount;
import static app.num.lockated_pms.account.AccountScreens.started;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Home.account.activity.EditPersonalDetailActivity;
import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.home.DeviceSpinnerShadow;
import app.num.lockated_pms.register.OTPGeneratorFragment;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 3: editing name, email and mobile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class EditDetailsTest {
    @Rule
    public TestServer server = new TestServer();

    // Builds the form without an intent, for tests that don't come through the account screen.
    private EditPersonalDetailActivity openForm() {
        return Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
    }

    // Sets the field without idling the looper; the tap that follows idles it.
    private static void type(EditPersonalDetailActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aNewNameIsSavedAndHomeReopens() throws Exception {
        PersonalInfoFragment account = openAccount(server, "tech@example.com", "tech1234");
        tap(account.editImage);
        // The form is built from the intent the account screen started, so it opens with the
        // extras that screen passed and shows the current first name.
        Intent asked = started(EditPersonalDetailActivity.class);
        EditPersonalDetailActivity form = Robolectric.buildActivity(EditPersonalDetailActivity.class, asked).setup().get();
        assertEquals("Ravi", ((EditText) form.findViewById(R.id.editTextFirstName)).getText().toString());
        type(form, R.id.editTextFirstName, "Ravindra");
        tap(form, R.id.textViewSubmit);

        // A successful save finishes the form; home is then found among the started screens, and
        // the stored user shows the new name with the mobile number unchanged.
        idleUntil("saved", form::isFinishing);
        assertNotNull(started(CRMActivity.class));
        JsonObject user = server.server.state().byId("users", "2");
        assertEquals("Ravindra", user.get("firstname").getAsString());
        assertEquals("9000000002", user.get("mobile").getAsString());
    }

    @Test
    public void aNewMobileNumberLeadsToItsCode() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        EditPersonalDetailActivity form = openForm();
        type(form, R.id.editTextMobileNumber, "9876543210");
        tap(form, R.id.textViewSubmit);

        Fragment[] shown = new Fragment[1];
        // The fragment is kept from inside the condition so its arguments can be read once it is
        // the code screen.
        idleUntil("code screen", () -> (shown[0] = form.getSupportFragmentManager()
                .findFragmentById(R.id.personalInfoEditContainer)) instanceof OTPGeneratorFragment);
        // The code screen is handed the new number in its mobileNumber argument.
        assertEquals("9876543210", shown[0].getArguments().getString("mobileNumber"));
        assertNotNull("a code was texted", server.otp("9876543210"));
        // the number changes only once its code is verified
        assertEquals("9000000002", server.server.state().byId("users", "2").get("mobile").getAsString());
    }

    @Test
    public void anotherUsersEmailIsRefused() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        EditPersonalDetailActivity form = openForm();
        type(form, R.id.editTextEmailAddress, "admin@example.com");
        tap(form, R.id.textViewSubmit);

        // The refusal shows only as a toast, so the wait polls the latest toast text.
        idleUntil("refusal", () -> "Email has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        // User 2 keeps the email it had, so the refused change was not stored.
        assertEquals("tech@example.com", server.server.state().byId("users", "2").get("email").getAsString());
    }

    @Test
    public void aBlankOrShortFieldIsNotSent() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        EditPersonalDetailActivity form = openForm();
        type(form, R.id.editTextFirstName, "");
        tap(form, R.id.textViewSubmit);
        // Validation happens in the form itself, so the toast is there within the tap's own idle;
        // the message text, double space included, must match the app's exactly.
        assertEquals("Please Enter  First Name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextFirstName, "Ravi");
        // A five-digit number is too short to count as a valid mobile number.
        type(form, R.id.editTextMobileNumber, "98765");
        tap(form, R.id.textViewSubmit);
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // Neither refused submit closed the form.
        assertFalse(form.isFinishing());
    }
}
