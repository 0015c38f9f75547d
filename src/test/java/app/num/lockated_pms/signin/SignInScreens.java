package app.num.lockated_pms.signin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** What the sign-in tests share: waiting for the server's replies, typing and tapping as a user. */
final class SignInScreens {
    private SignInScreens() {
    }

    /**
     * Volley answers on its own threads and posts to the main looper: runs the looper until the
     * condition holds, for at most ten seconds.
     */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap reaches only an enabled, shown view. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not enabled: " + view, view.isEnabled());
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    static String startedClass(Activity activity) {
        Intent intent = started(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
