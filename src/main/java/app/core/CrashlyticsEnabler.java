package app.core;

import android.content.SharedPreferences;

import d.h.a.b.p.j_2;
import d.h.c.c_2;
import d.h.c.i.d_2;
import d.h.c.i.e.k.h0;
import d.h.c.i.e.k.n0;

import java.util.Objects;

/**
 * Turns on Crashlytics data collection and stores the setting in the collection arbiter's preferences.
 */
public final class CrashlyticsEnabler implements Runnable {
    public static final CrashlyticsEnabler INSTANCE = new CrashlyticsEnabler();

    @Override
    public final void run() {
        c_2 firebaseApp = c_2.b();
        firebaseApp.a();
        d_2 crashlytics = firebaseApp.d_5.a(d_2.class);
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        h0 core = crashlytics.a;
        Boolean enabled = Boolean.TRUE;
        n0 arbiter = core.c;
        // The whole update holds the arbiter's lock, so the in-memory flag, the stored preference
        // and the task state change together.
        synchronized (arbiter) {
            if (enabled != null) {
                arbiter.f = false;
            }
            Boolean collectionEnabled;
            if (enabled != null) {
                collectionEnabled = enabled;
            } else {
                c_2 arbiterApp = arbiter.b;
                arbiterApp.a();
                collectionEnabled = arbiter.a(arbiterApp.a);
            }
            arbiter.g = collectionEnabled;
            SharedPreferences.Editor editor = arbiter.a.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit() writes synchronously, so the stored setting is on disk before the task
            // state below is switched.
            editor.commit();
            // When collection is on, d_5 is completed only once, tracked by e. When it is off, d_5
            // is replaced by a new j_2 and e is cleared, so the next enable completes it again.
            synchronized (arbiter.c) {
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d_5.b(null);
                        arbiter.e = true;
                    }
                } else if (arbiter.e) {
                    arbiter.d_5 = new j_2<>();
                    arbiter.e = false;
                }
            }
        }
    }
}
