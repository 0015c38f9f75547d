package app.num.lockated_pms;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import app.core.CrashlyticsEnabler;
import c.a.a.typeadapters.AppPreferences;

import d.f.b.f7;
import d.f.b.g0;
import d.f.b.l1;
import d.f.b.q2;
import d.f.b.s0;
import d.f.b.x4;
import d.h.c.c_2;
import d.n.p3;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class LockatedApplication
        extends Application
        implements LifecycleObserver {
    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    public static LockatedApplication instance;
    public AppPreferences sessionManager;
    public int counter;
    public int total;
    public int index;

    public static synchronized LockatedApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // installs the secondary dex files unless the VM already supports multidex
        if (!MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            ApplicationInfo applicationInfo = null;
            try {
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException ignored) {
                    // without application info the installation is skipped
                }
                if (applicationInfo != null) {
                    MultiDex.doInstallation(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                }
            } catch (Exception e) {
                // Any installation failure aborts startup. Only the cause's message is kept, not
                // its stack trace.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    /**
     * Created lazily and without locking, so it assumes calls from a single thread.
     */
    public AppPreferences getSessionManager() {
        if (this.sessionManager == null) {
            this.sessionManager = new AppPreferences(this);
        }
        return this.sessionManager;
    }

    /**
     * Runs on every process-wide ON_STOP. It reads the field directly, so it relies on onCreate
     * having filled it. After the first background, isFirstRun stays true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded()
    {
        if (!sessionManager.isFirstRun()) {
            sessionManager.setFirstRun(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come before the lifecycle observer is added, or onAppBackgrounded would see a null
        // field.
        getSessionManager();
        ArrayList<d.f.a.e_2> modules = new ArrayList<>();
        String apiKey = getResources().getString(R.string.flurry_api_key);
        // An empty key aborts application startup.
        if (TextUtils.isEmpty(apiKey)) {
            throw new IllegalArgumentException("API key not specified");
        }
        // Flurry initialisation
        g0.a = getApplicationContext();
        s0.a().b = apiKey;
        d.f.b.a_2 agent = d.f.b.a_2.l();
        // The flag checked here is set only at the end of this block, so a repeated call only
        // logs.
        if (d.f.b.a_2.k.get()) {
            l1.b(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
        } else {
            l1.b(2, "FlurryAgentImpl", "Initializing Flurry SDK");
            if (d.f.b.a_2.k.get()) {
                l1.b(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized");
            } else {
                agent.j = modules;
            }
            q2.a();
            agent.f(new d.f.b.a_2.b(agent, this, modules));
            x4 settings;
            synchronized (x4.class) {
                if (x4.p == null) {
                    x4.p = new x4();
                }
                settings = x4.p;
            }
            f7 registry = f7.a();
            if (registry != null) {
                registry.a.k(settings.g);
                registry.b.k(settings.h);
                registry.c.k(settings.e);
                registry.d.k(settings.f);
                registry.e.k(settings.k);
                registry.f.k(settings.c);
                registry.g.k(settings.d);
                registry.h.k(settings.j);
                registry.i.k(settings.a);
                registry.j.k(settings.i);
                registry.k.k(settings.b);
                registry.l.k(settings.l);
                registry.n.k(settings.m);
                registry.o.k(settings.n);
                registry.p.k(settings.o);
            }
            s0 keys = s0.a();
            if (TextUtils.isEmpty(keys.a)) {
                keys.a = keys.b;
            }
            f7.a().f.l = true;
            l1.a = false;
            l1.b = 5;
            agent.f(new d.f.b.a_2.c(agent, 10000L, null));
            agent.f(new d.f.b.a_2.g(agent, true, false));
            agent.f(new d.f.b.a_2.e(agent, 0, this));
            agent.f(new d.f.b.a_2.f(agent, false));
            d.f.b.a_2.k.set(true);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        c_2.e(this);
        Configuration.Builder builder = new Configuration.Builder();
        // WorkManager runs jobs on a fixed pool of 8 threads. Initialize is called once per
        // process; a second call throws IllegalStateException.
        builder.setExecutor(Executors.newFixedThreadPool(8));
        WorkManagerImpl.initialize(this, new Configuration(builder));
        // Runs on its own thread so onCreate does not wait for it.
        new Thread(CrashlyticsEnabler.INSTANCE).start();
        p3.r logLevel = p3.r.VERBOSE;
        p3.r visualLevel = p3.r.NONE;
        p3.g = logLevel;
        p3.f = visualLevel;
        p3.z(this);
        p3.O("YOUR_APP_ID");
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
