package app.num.lockated_pms;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import app.network.ApiClient;

/**
 * Robolectric starts this in place of LockatedApplication (it looks for the "Test"-prefixed class
 * first). It runs the app's own start-up, after dropping what the previous test's start-up left in
 * this JVM that a new process would not have: Robolectric runs every test's Application in one
 * JVM, while WorkManager may be initialized once per process, the app's Volley queue is built on
 * the first Application it sees, and Material's one snackbar manager would hold a new bar back
 * behind an indefinite one a previous test showed.
 */
public class TestLockatedApplication extends LockatedApplication {
    @Override
    public void onCreate() {
        WorkManagerImpl.setDelegate(null);
        if (ApiClient.queueHolder != null && ApiClient.queueHolder.requestQueue != null) {
            ApiClient.queueHolder.requestQueue.stop();
        }
        ApiClient.queueHolder = null;
        try {
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
