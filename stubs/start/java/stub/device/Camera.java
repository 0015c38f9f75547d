// Stand-in for the device's camera app (Robolectric side): a camera the app's picker finds, and a
// photo taken into the file the app named, handed back to the app as the camera app would.
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public final class Camera {
    private static final String PACKAGE = "stub.device.camera";

    private Camera() {
    }

    /**
     * Installs the camera app, with the Pictures folder a device has under its external storage
     * (one for the whole run: TestLockatedApplication sets it before the app's FileProvider starts).
     */
    public static void install() {
        ResolveInfo capture = new ResolveInfo();
        capture.activityInfo = new ActivityInfo();
        capture.activityInfo.packageName = PACKAGE;
        capture.activityInfo.name = PACKAGE + ".Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), capture);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    }

    /**
     * Answers the capture the activity (or one of its fragments) asked for last: writes a photo to
     * the output uri it named and returns RESULT_OK. Returns false when no capture was asked for.
     */
    public static boolean takePhoto(Activity activity) throws IOException {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) {
            return false;
        }
        Intent capture = Intent.ACTION_CHOOSER.equals(asked.intent.getAction())
                ? asked.intent.getParcelableExtra(Intent.EXTRA_INTENT) : asked.intent;
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            return false;
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        // the file behind the app's FileProvider uri (res/xml/provider_paths: "external_files" is
        // the external storage root); Robolectric cannot close a provider's file descriptor on
        // this JDK, so the camera writes the file itself
        File file = new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring(output.getPath().indexOf('/', 1) + 1));
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        return true;
    }
}
