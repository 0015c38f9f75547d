/*
 * Drives the forgotten-password and change-password screens under Robolectric against the
 * TestServer rule. Each successful path is then checked on the server itself, by signing in with
 * the new password and, on the login path, failing with the old one. Both successful paths share
 * resetWithTextedCode, which needs an activity already showing the phone field and the send-code
 * button. It reads the texted code from the rule, so the code request must reach the server before
 * the code is typed. The third test checks that the reset link refuses a blank login field and
 * that no message is sent.
 */
package app.num.lockated_pms.signin;

import static app.num.lockated_pms.signin.SignInScreens.idleUntil;
import static app.num.lockated_pms.signin.SignInScreens.tap;
import static app.num.lockated_pms.signin.SignInScreens.text;
import static app.num.lockated_pms.signin.SignInScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.Home.activity.IndexActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.register.ChangePasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: resetting a forgotten password by the code texted to the registered mobile number. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * rule object.
     */
    @Rule
    public TestServer server = new TestServer();

    /** On the reset screen: asks for a code, then sets the new password with it. */
    private void resetWithTextedCode(Activity activity, String newPassword) throws Exception {
        // Clears any earlier toast so the checks made after sending the code are not fooled by a
        // leftover message.
        ShadowToast.reset();
        tap(activity, R.id.mButtonSendOtp);
        // The code fields only become visible once the send request has been answered. Waiting
        // here makes sure the code exists on the server before otp reads it.
        idleUntil("code form", () -> activity.findViewById(R.id.setPassword).getVisibility() == View.VISIBLE);
        // 9000000003 is the mobile that both tests open the reset screens with, so the code is
        // looked up for that number.
        type(activity, R.id.mEditTextOTP, server.otp("9000000003"));
        type(activity, R.id.mEditTextNewPassword, newPassword);
        type(activity, R.id.mEditTextConfirmPassword, newPassword);
        // Cleared again so that the wait below ends on the submit reply, not on a toast shown when
        // the code was sent.
        ShadowToast.reset();
        tap(activity, R.id.mButtonSubmit);
        idleUntil("reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordOnLoginSetsANewPassword() throws Exception {
        // The extra opens IndexActivity straight on its login fragment, the same routing
        // SplashTest checks for a user without a session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        type(activity, R.id.mEditTextEmail, "9000000003");
        // The reset link carries over the mobile typed in the login field; the assertion below
        // checks that it lands in the phone field.
        tap(activity, R.id.mTextViewForgotPassword);
        idleUntil("reset screen", () -> activity.findViewById(R.id.mEditTextPhone) != null);
        assertEquals("9000000003", text(activity, R.id.mEditTextPhone));

        resetWithTextedCode(activity, "newpass77");

        // back on the login screen, and the new password now signs in
        idleUntil("login screen", () -> activity.findViewById(R.id.mButtonSignIn) != null);
        // Signing in directly on the server shows that the new password took effect and that the
        // old one no longer works.
        assertNotNull(server.server.signIn("occupant@example.com", "newpass77"));
        assertNull(server.server.signIn("occupant@example.com", "occupant1"));
    }

    @Test
    public void changePasswordFromTheProfileSetsANewPassword() throws Exception {
        // The profile path starts from a signed-in session, unlike the forgotten-password path.
        server.signIn("occupant@example.com", "occupant1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("mobileno", "9000000003");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        assertEquals("9000000003", text(activity, R.id.mEditTextPhone));

        resetWithTextedCode(activity, "changed88");

        // On success the change screen closes itself, whereas the login path goes back to the
        // sign-in screen.
        assertTrue(activity.isFinishing());
        assertNotNull(server.server.signIn("occupant@example.com", "changed88"));
    }

    @Test
    public void forgotPasswordNeedsTheEmailOrMobile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        tap(activity, R.id.mTextViewForgotPassword);
        // With an empty login field, the blank-field toast appears at once with no wait. The
        // server's message list stays empty, so no code was texted.
        assertEquals(activity.getString(R.string.login_blank_field_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.state().messages().isEmpty());
    }
}
