/*
 * Walks a new user from the sign-in screen's sign-up link through the sign-up form, the company,
 * site, unit and department choices, and the OTP screen, against the TestServer rule. openSignUp
 * runs before each test and leaves the activity on the sign-up form. The tests then call fillIn
 * and chooseCompanySiteUnitAndDepartment, and pick drives each drop-down by calling its item
 * listener. The tests check the user record the server stores, the toast shown for each bad field,
 * and the retry bar shown when the server cannot be reached.
 */
package app.num.lockated_pms.signin;

import static app.num.lockated_pms.signin.SignInScreens.idleUntil;
import static app.num.lockated_pms.signin.SignInScreens.startedClass;
import static app.num.lockated_pms.signin.SignInScreens.tap;
import static app.num.lockated_pms.signin.SignInScreens.text;
import static app.num.lockated_pms.signin.SignInScreens.type;
import static app.num.lockated_pms.signin.SignInScreens.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: sign-in's sign-up link, signing up for a company's site, unit and department, the OTP screen, home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Shared by the helpers; set afresh by openSignUp before each test.
     */
    private IndexActivity activity;

    @Before
    public void openSignUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // a new user starts on the sign-in screen and taps its sign-up link
        tap(activity, R.id.mTextViewSignUp);
    }

    private void fillIn(String email, String mobile, String password) {
        type(activity, R.id.mEditTextEnterFirstName, "Anil");
        type(activity, R.id.mEditTextEnterLastName, "Desai");
        type(activity, R.id.mEditTextEnterEmail, email);
        type(activity, R.id.mEditTextEnterMobileNumber, mobile);
        type(activity, R.id.mEditTextEnterPassword, password);
    }

    /** Picks an item of a drop-down list as the user's tap on it does. */
    private void pick(int listId, int position) {
        AutoCompleteTextView field = activity.findViewById(listId);
        // Calls the listener directly instead of showing the drop-down, passing a null parent and
        // the position as the id. Idling the main looper then runs whatever the listener posted.
        field.getOnItemClickListener().onItemClick(null, field, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void chooseCompanySiteUnitAndDepartment() throws Exception {
        type(activity, R.id.mSpinnerCompanySite, "harbour");
        // Typing a search term makes the screen ask the server for companies. The adapter exists
        // only once that reply arrives, so picking any earlier would find no list.
        idleUntil("companies", () -> ((AutoCompleteTextView) activity.findViewById(R.id.mSpinnerCompanySite)).getAdapter() != null);
        pick(R.id.mSpinnerCompanySite, 0);
        idleUntil("sites", () -> activity.findViewById(R.id.mSiteRLYT).getVisibility() == View.VISIBLE);

        // The site field opens a search dialog rather than a drop-down, and its first row is
        // chosen through the list's own item click.
        tap(activity, R.id.mSpinnerSelectSite);
        Dialog search = ShadowDialog.getLatestDialog();
        ListView sites = search.findViewById(R.id.mSearchlist);
        assertEquals("Harbour Point", sites.getAdapter().getItem(0).toString());
        sites.performItemClick(sites.getAdapter().getView(0, null, sites), 0, 0);
        idleUntil("departments", () -> activity.findViewById(R.id.mDepartmentRLYT).getVisibility() == View.VISIBLE);
        assertEquals("Harbour Point", text(activity, R.id.mSpinnerSelectSite));

        // Unit and department are drop-downs filled once the site is chosen. Positions 1 and 2 are
        // the choices whose ids, 5002 and 303, the first test expects on the stored user.
        pick(R.id.mSpinnerSelectUnit, 1);
        pick(R.id.mSpinnerSelectDPT, 2);
    }

    @Test
    public void signUpCreatesTheUserAndItsTextedCodeOpensHome() throws Exception {
        fillIn("anil@example.com", "9000000099", "secret99");
        chooseCompanySiteUnitAndDepartment();
        tap(activity, R.id.mButtonSignUp);

        // The texted code shows that the server has created the user, who stays unverified
        // (number_verified 0) until the code is entered.
        idleUntil("code texted", () -> server.otp("9000000099") != null);
        JsonObject user = server.server.state().userByLogin("anil@example.com");
        assertEquals("pms_occupant", user.get("user_type").getAsString());
        assertEquals(11, user.get("site_id").getAsInt());
        assertEquals(5002, user.get("unit_id").getAsInt());
        assertEquals(303, user.get("department_id").getAsInt());
        assertEquals(0, user.get("number_verified").getAsInt());
        // The OTP screen is prefilled with the mobile entered on the form.
        assertEquals("9000000099", text(activity, R.id.mEditTextContactNumber));

        typeCode(activity, server.otp("9000000099"));
        tap(activity, R.id.mSubmitOPTBTN);
        // Home is recognised by the class of the next started activity, which startedClass reads
        // without taking it off the queue.
        idleUntil("home", () -> startedClass(activity) != null);
        assertEquals("app.num.lockated_pms.Home.activity.CRMActivity", startedClass(activity));
        // This asserts on the same user object read before the code was entered, so it relies on
        // that object reflecting the later change.
        assertEquals(1, user.get("number_verified").getAsInt());
    }

    @Test
    public void signUpChecksTheFormBeforeSending() throws Exception {
        fillIn("anil@example.com", "9000000099", "secret99");
        // The form is checked field by field: company first, then email, then mobile, then
        // password. Each step below fixes the field the previous toast named and breaks the next
        // one.
        tap(activity, R.id.mButtonSignUp);
        assertEquals(activity.getString(R.string.empty_company), ShadowToast.getTextOfLatestToast());

        chooseCompanySiteUnitAndDepartment();
        type(activity, R.id.mEditTextEnterEmail, "anil@example");
        tap(activity, R.id.mButtonSignUp);
        assertEquals(activity.getString(R.string.email_blank_field_error), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.mEditTextEnterEmail, "anil@example.com");
        // Nine digits, one short of the ten used elsewhere, triggers the mobile error.
        type(activity, R.id.mEditTextEnterMobileNumber, "900000009");
        tap(activity, R.id.mButtonSignUp);
        assertEquals(activity.getString(R.string.mobile_number_error), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.mEditTextEnterMobileNumber, "9000000099");
        type(activity, R.id.mEditTextEnterPassword, "short");
        tap(activity, R.id.mButtonSignUp);
        // "short" has five characters, one under the minimum of six named in the toast.
        assertEquals("Enter minimum 6 characters as password", ShadowToast.getTextOfLatestToast());

        // Idling drains anything the taps posted, so a request sent by mistake would reach the
        // server before the check that no user exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.server.state().userByLogin("anil@example.com"));
    }

    @Test
    public void anUnreachableServerShowsTheRetryBar() throws Exception {
        fillIn("anil@example.com", "9000000099", "secret99");
        chooseCompanySiteUnitAndDepartment();
        // the server goes out of reach before the form is sent
        activity.getSharedPreferences(TestServer.SETTING_FILE, 0).edit()
                .putString(TestServer.SETTING_KEY, "http://127.0.0.1:1").commit();
        tap(activity, R.id.mButtonSignUp);

        // The retry bar is a snackbar, and its text view can be found only while the bar is
        // showing.
        idleUntil("retry bar", () -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("Connection TimeoUt", text(activity, R.id.snackbar_text));
        assertNull(server.server.state().userByLogin("anil@example.com"));
    }
}
