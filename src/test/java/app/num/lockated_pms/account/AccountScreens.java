package app.num.lockated_pms.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.Screens;
import app.num.lockated_pms.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** What the account tests share: waiting for the server's replies, typing and tapping as a user. */
final class AccountScreens extends Screens {
    private AccountScreens() {
    }

    /**
     * Signs the data-file user in, opens home as it opens after sign-in and taps the Account tab;
     * returns the account screen once its site reply is in.
     */
    static PersonalInfoFragment openAccount(TestServer server, String email, String password) throws InterruptedException {
        server.signIn(email, password);
        CRMActivity activity = openHomeWithoutGraph();
        idleUntil("home", () -> activity.navGraph != null && shown(activity) != null);
        // the account reply sets what the account screen shows (face, temperature, attendance)
        idleFor(500);
        activity.bottomNavBinding.bottomNavigation.setSelectedItemId(R.id.personalInfoFragment);
        idleUntil("account screen", () -> shown(activity) instanceof PersonalInfoFragment
                && shown(activity).getView() != null);
        PersonalInfoFragment account = (PersonalInfoFragment) shown(activity);
        idleUntil("site list", () -> !account.progressDialog.isShowing());
        return account;
    }

    /**
     * Runs the screen the host last started for a result, as the platform does, and hands its
     * result back to the host.
     */
    static void answer(Activity host, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertTrue("nothing asked of " + screen.getSimpleName(), asked != null
                && asked.intent.getComponent().getClassName().equals(screen.getName()));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, asked.intent).create();
        ShadowActivity result = shadowOf(controller.get());
        shadowOf(host).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, for replies that change nothing on screen. */
    static void idleFor(long millis) throws InterruptedException {
        long deadline = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

}
