package app.num.lockated_pms;

import androidx.work.impl.WorkManagerImpl;

import app.network.ApiClient;

/**
 * Robolectric starts this in place of LockatedApplication (it looks for the "Test"-prefixed class
 * first). It runs the app's own start-up, after dropping what the previous test's start-up left in
 * this JVM that a new process would not have: Robolectric runs every test's Application in one
 * JVM, while WorkManager may be initialized once per process and the app's Volley queue is built on
 * the first Application it sees.
 */
public class TestLockatedApplication extends LockatedApplication {
    @Override
    public void onCreate() {
        WorkManagerImpl.setDelegate(null);
        if (ApiClient.queueHolder != null && ApiClient.queueHolder.requestQueue != null) {
            ApiClient.queueHolder.requestQueue.stop();
        }
        ApiClient.queueHolder = null;
        super.onCreate();
    }
}
