package app.num.lockated_pms;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import app.network.ApiClient;

/**
 * Robolectric starts this in place of LockatedApplication (it looks for the "Test"-prefixed class
 * first). It runs the app's own start-up, after dropping what the previous test's start-up left in
 * this JVM that a new process would not have: Robolectric runs every test's Application in one
 * JVM, while WorkManager may be initialized once per process, the app's Volley queue is built on
 * the first Application it sees, Material's one snackbar manager would hold a new bar back
 * behind an indefinite one a previous test showed, and the one process lifecycle still counts the
 * previous tests' activities. It gives the run one external storage, as a device has (Robolectric
 * gives each test new folders, with the public ones apart from the storage root, while the app's
 * FileProvider keeps the first root it saw). Then, as Android does before the Application's
 * onCreate and Robolectric does not, it creates the merged manifest's content providers (Picasso's,
 * Firebase's, androidx.startup's, ...), highest initOrder first.
 */
public class TestLockatedApplication extends LockatedApplication {
    private static File storage;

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
            LifecycleOwner process = ProcessLifecycleOwner.get();
            Object[][] fresh = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true},
                    {"mStopSent", true}, {"mRegistry", new LifecycleRegistry(process)}};
            for (Object[] value : fresh) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField((String) value[0]);
                field.setAccessible(true);
                field.set(process, value[1]);
            }
            if (storage == null) {
                storage = Files.createTempDirectory("device-storage").toFile();
                storage.deleteOnExit();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        createProviders();
        super.onCreate();
    }

    private void createProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo provider) -> provider.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
