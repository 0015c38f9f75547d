package app.num.lockated_pms.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.core.CrashlyticsEnabler;
import c.a.a.typeadapters.AppPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application's start-up: its process-lifecycle hook and turning Crashlytics on. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void goingToTheBackgroundArmsTheFirstRunWorkAgain() {
        AppPreferences preferences = new AppPreferences(app);
        preferences.setFirstRun(false);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(preferences.isFirstRun());

        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(preferences.isFirstRun());
    }

    @Test
    public void crashReportingIsTurnedOnAndKept() {
        // Robolectric keeps Firebase's default app of an earlier test (bound to that test's
        // application) in this JVM; a new process starts without one, as here.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        // Crashlytics keeps the setting in its own preferences, so it holds on later starts.
        SharedPreferences kept = app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        assertFalse(kept.getBoolean("firebase_crashlytics_collection_enabled", true));

        CrashlyticsEnabler.INSTANCE.run();

        assertTrue(kept.getBoolean("firebase_crashlytics_collection_enabled", false));
    }
}
