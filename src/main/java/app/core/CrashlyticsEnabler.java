package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Turns on Crashlytics data collection and stores the setting in Crashlytics' preferences.
 */
public final class CrashlyticsEnabler implements Runnable {
    public static final CrashlyticsEnabler INSTANCE = new CrashlyticsEnabler();

    @Override
    public final void run() {
        // The collection setting is stored by Crashlytics itself, so it also holds on later
        // starts.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
}
