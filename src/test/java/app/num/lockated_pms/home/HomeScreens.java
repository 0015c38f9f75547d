package app.num.lockated_pms.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.TestServer;
import c.a.a.typeadapters.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home tests share: a signed-in home screen, waiting for the server, what the user sees. */
final class HomeScreens {
    private HomeScreens() {
    }

    /** Signs the data-file user in (push token known, first-run work done) and opens home. */
    static CRMActivity openHome(TestServer server, String email, String password) throws InterruptedException {
        server.signIn(email, password);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-home");
        preferences.setFirstRun(false);
        preferences.editor.putBoolean("isTutorialViewed", true).commit();
        CRMActivity activity = Robolectric.buildActivity(CRMActivity.class).setup().get();
        idleUntil("home graph", () -> activity.navGraph != null);
        idleUntil("home screen", () -> homeFragment(activity) != null && homeFragment(activity).getView() != null);
        return activity;
    }

    /** Opens home for the user signed in by the caller, without waiting for a home graph. */
    static CRMActivity openHomeWithoutGraph() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-home");
        preferences.setFirstRun(false);
        preferences.editor.putBoolean("isTutorialViewed", true).commit();
        return Robolectric.buildActivity(CRMActivity.class).setup().get();
    }

    static Fragment homeFragment(CRMActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Volley answers on its own threads: runs the main looper until the condition holds (10 s at most). */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** A tap reaches only a shown view. */
    static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first activity started since the last call whose class is the given one, or null. */
    static Intent started(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }
}
