/*
 * Robolectric tests of the OTP screen that IndexActivity shows to a signed-in user whose number is
 * not yet verified. openOtpScreen signs in the unverified account and opens that screen, and the
 * screen asks the server to text a code as soon as it opens. The tests read that code from the
 * test server, type it across the five digit boxes, and then check the user's "number_verified"
 * value in the server's state. Other tests cover deleting a digit, resending a code, refusing a
 * wrong code, and moving focus to an empty first box.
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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: verifying the mobile number by the code the server texts to it. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest {
    @Rule
    public TestServer server = new TestServer();

    private IndexActivity openOtpScreen() {
        // as the splash screen opens it for a signed-in user whose number is not verified
        server.signIn("newuser@example.com", "newuser1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("FromSplashOtpFragment", "OTPFRAGMENT");
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    @Test
    public void theTextedCodeVerifiesTheNumberAndOpensHome() throws Exception {
        IndexActivity activity = openOtpScreen();
        // The contact number field is filled in from the signed-in account.
        assertEquals("9000000005", text(activity, R.id.mEditTextContactNumber));
        // the screen asks for a code as it opens
        idleUntil("code sent", () -> ShadowToast.getTextOfLatestToast() != null);

        // server.otp returns the code most recently texted to that number, and typeCode spreads it
        // one digit per box.
        typeCode(activity, server.otp("9000000005"));
        tap(activity, R.id.mSubmitOPTBTN);

        idleUntil("home", () -> startedClass(activity) != null);
        assertEquals("app.num.lockated_pms.Home.activity.CRMActivity", startedClass(activity));
        // The server now holds 1 in this user's "number_verified", where a wrong code leaves 0.
        assertEquals(1, server.server.state().userByLogin("newuser@example.com").get("number_verified").getAsInt());
    }

    @Test
    public void deleteInTheLastBoxErasesOnlyItsDigit() throws Exception {
        IndexActivity activity = openOtpScreen();
        // A five-digit code fills all five boxes.
        typeCode(activity, "12345");
        activity.findViewById(R.id.mEditOTPFive).requestFocus();
        // A delete key only counts as a full press when both the down and the up events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", text(activity, R.id.mEditOTPFive));
        assertEquals("4", text(activity, R.id.mEditOTPFOUR));
    }

    @Test
    public void aWrongCodeIsRefusedAndResendTextsANewOne() throws Exception {
        IndexActivity activity = openOtpScreen();
        idleUntil("code sent", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast record is reset, so waiting for a toast afterwards waits for the resend and
        // not for the first send.
        ShadowToast.reset();
        tap(activity, R.id.mTextViewResendOTP);
        idleUntil("second code", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("OTP sent to 9000000005.", ShadowToast.getTextOfLatestToast());
        // The server's message count is now two, one from opening the screen and one from the
        // resend.
        assertEquals(2, server.server.state().messages().size());
        String second = server.otp("9000000005");

        // This picks a code that cannot match the real one. If the real code is "11111" the test
        // types "22222", and otherwise it types "11111".
        typeCode(activity, second.equals("11111") ? "22222" : "11111");
        // The record is reset once more, so the toast that is checked next is the one that refuses
        // the code.
        ShadowToast.reset();
        tap(activity, R.id.mSubmitOPTBTN);
        idleUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.otp_verify_error), ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(activity));
        assertEquals(0, server.server.state().userByLogin("newuser@example.com").get("number_verified").getAsInt());
    }

    @Test
    public void anEmptyFirstBoxTakesTheFocus() throws Exception {
        IndexActivity activity = openOtpScreen();
        // Boxes two to five are filled and the first is left empty, so pressing submit moves the
        // focus to that empty first box.
        type(activity, R.id.mEditOTPTwo, "2");
        type(activity, R.id.mEditOTPThree, "3");
        type(activity, R.id.mEditOTPFOUR, "4");
        type(activity, R.id.mEditOTPFive, "5");
        tap(activity, R.id.mSubmitOPTBTN);
        assertTrue(activity.findViewById(R.id.mEditOTPOne).isFocused());
    }
}
