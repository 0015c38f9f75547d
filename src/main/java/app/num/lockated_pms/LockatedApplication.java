/*
 * Application object that publishes itself through a static instance, creates one AppPreferences
 * on first request, and at startup sets up Flurry, Firebase, WorkManager, a crash reporting thread
 * and OneSignal. It observes the process lifecycle, so when the app as a whole moves to the
 * background the first-run flag in preferences becomes true. onCreate must run before getInstance
 * returns non-null and before onAppBackgrounded, which reads the field directly.
 */
package app.num.lockated_pms;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.core.CrashlyticsEnabler;
import c.a.a.typeadapters.AppPreferences;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

import java.util.concurrent.Executors;

public class LockatedApplication
        extends Application
        implements LifecycleObserver {
    /**
     * Null until onCreate runs; getInstance hands out this one object for the process.
     */
    public static LockatedApplication instance;
    public AppPreferences sessionManager;
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;

    public static synchronized LockatedApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // installs the secondary dex files unless the VM already supports multidex; an
        // installation failure aborts startup
        MultiDex.install(this);
    }

    /**
     * Created on first call and reused; onCreate calls this early so the field is set before
     * lifecycle callbacks arrive.
     */
    public AppPreferences getSessionManager() {
        if (this.sessionManager == null) {
            this.sessionManager = new AppPreferences(this);
        }
        return this.sessionManager;
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP after the last visible activity stops, not on every
     * activity stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded()
    {
        // Writes only when the stored flag is false, so repeated backgrounding costs at most one
        // write.
        if (!sessionManager.isFirstRun()) {
            sessionManager.setFirstRun(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getSessionManager();
        String apiKey = getResources().getString(R.string.flurry_api_key);
        // An empty key resource throws here and stops application start.
        if (TextUtils.isEmpty(apiKey)) {
            throw new IllegalArgumentException("API key not specified");
        }
        // Flurry initialisation: logging off at level WARN, sessions continue within 10 s, uncaught
        // exceptions are captured. A repeated call only logs that Flurry is already initialized.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .withLogLevel(Log.WARN)
                .withContinueSessionMillis(10000L)
                .withCaptureUncaughtExceptions(true)
                .build(this, apiKey);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        FirebaseApp.initializeApp(this);
        Configuration.Builder builder = new Configuration.Builder();
        builder.setExecutor(Executors.newFixedThreadPool(8));
        // Worker tasks such as BluetoothWorker run their doWork on this 8-thread pool.
        WorkManager.initialize(this, builder.build());
        // CrashlyticsEnabler.INSTANCE runs on its own thread, off the main thread during start.
        new Thread(CrashlyticsEnabler.INSTANCE).start();
        OneSignal.LOG_LEVEL logLevel = OneSignal.LOG_LEVEL.VERBOSE;
        OneSignal.LOG_LEVEL visualLevel = OneSignal.LOG_LEVEL.NONE;
        OneSignal.setLogLevel(logLevel, visualLevel);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
