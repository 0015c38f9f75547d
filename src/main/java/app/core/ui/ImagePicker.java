/*
 * Builds a chooser intent for taking a photo or picking images from the gallery, and decodes a
 * returned image into a bitmap turned upright from its EXIF orientation. startPickerFromActivity
 * and startPickerFromFragment copy their arguments into static fields, then call
 * createPickerChooser, which reads those fields. In the camera case createImageFile records the
 * output file in pendingPhotoPath, which getPhotoPath hands back when the result arrives with the
 * matching request code. Because all state is static, a second start overwrites the settings and
 * photo path of the first. decodeScaledBitmap, exifFromStream and rotateBitmap load an image from
 * a uri; loadRotatedBitmap does the same from a file path.
 */
package app.core.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImagePicker {
    /**
     * When true, the camera branch is skipped and gallery intents are offered; when false, no
     * gallery intent is added at all.
     */
    public static boolean galleryOnly = false;
    public static boolean allowMultiple = false;
    /**
     * Absolute path of the file most recently made by createImageFile; the camera app writes its
     * photo there.
     */
    public static String pendingPhotoPath;
    public static String chooserTitle;

    /**
     * Default code only; each start method replaces it with the caller's code, which getPhotoPath
     * then compares against.
     */
    public static int requestCode = 234;
    /**
     * Must be set before createPickerChooser runs, because that method calls it when the camera
     * permission is missing. Both start methods assign it first.
     */
    public static PermissionHelper permissionHelper = null;
    public static boolean useFrontCamera = false;


    /**
     * Pixel size that decodeScaledBitmap compares both image dimensions against when it chooses a
     * sample size.
     */
    private static final int THUMB_SIZE = 1024;


    /**
     * Collects candidate intents into one list and wraps them in a system chooser. It returns null
     * when no app resolves any of them. It also returns null when the camera was skipped for a
     * permission request and galleryOnly is false.
     */
    public static Intent createPickerChooser(Context context, String title) {
        List<Intent> cameraIntents = new ArrayList<>();

        if (!galleryOnly) {
            try {

                // The permission check applies only when CAMERA is listed in the manifest. When it
                // is not declared, the capture intent is built without asking.
                boolean cameraPermissionDeclared;
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_PERMISSIONS);

                    String[] requestedPermissions = null;
                    if (packageInfo != null)
                        requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null && requestedPermissions.length > 0) {
                        List<String> requestedPermissionsList = Arrays.asList(requestedPermissions);
                        cameraPermissionDeclared = requestedPermissionsList.contains(Manifest.permission.CAMERA);
                    } else {
                        cameraPermissionDeclared = false;
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // If the package cannot be looked up, the camera permission is treated as
                    // undeclared and the code goes straight to the capture intent.
                    e.printStackTrace();
                    cameraPermissionDeclared = false;
                }

                // camera permission is declared in the manifest but not granted yet
                if (cameraPermissionDeclared && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the permission and adds no camera intent on this pass. The chooser
                    // may then be null and nothing opens, so the pick has to be started again
                    // after the user answers.
                    permissionHelper.requestCameraPermission();
                } else {
                    //Camera
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority is the app's package name plus a fixed suffix and has to match
                    // the FileProvider declared for the app. createImageFile also sets
                    // pendingPhotoPath here as a side effect.
                    Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".app.num.lockated_pms.provider", createImageFile());
                    takePhotoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // EXTRA_OUTPUT makes the camera app write the full photo to this uri, so the
                    // result intent does not need to carry the image.
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    // On API 23 and above the grant flags alone are set. Below that, the uri is
                    // also attached as ClipData so the read/write grants cover the output uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        takePhotoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        takePhotoIntent.putExtra("return-data", true);
                    }else {
                        takePhotoIntent.setClipData(ClipData.newUri(context.getContentResolver(), "A photo", fileUri));
                        takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        takePhotoIntent.putExtra("return-data", true);
                    }


                    // Several extra keys are set for the front camera; whether any of them is
                    // honoured depends on the camera app that receives the intent.
                    if (useFrontCamera) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            takePhotoIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            takePhotoIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        } else {
                            takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        }
                    }
                    cameraIntents = addResolvedIntents(context, cameraIntents, takePhotoIntent);
                }
            } catch (Exception ex) {
                // Any exception in the camera branch is printed, and the method goes on with
                // whatever intents it has collected so far.
                ex.printStackTrace();
            }
        } // End of if (!galleryOnly)
        // call this if allow multiple is false and gallery only is true
        if (galleryOnly && !allowMultiple) {
            // The ACTION_PICK set in the constructor is replaced by ACTION_GET_CONTENT on the next
            // line, while the images uri stays as the intent's data.
            Intent pickFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickFromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            pickFromGalleryIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pickFromGalleryIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            cameraIntents = addResolvedIntents(context, cameraIntents, pickFromGalleryIntent);
        } else if (galleryOnly && allowMultiple)//call this if allow multiple is true and gallery only is true
        {
            Intent pickFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // EXTRA_ALLOW_MULTIPLE lets the picking app return several images; they arrive as
            // ClipData rather than as a single data uri.
            pickFromGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            pickFromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            pickFromGalleryIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pickFromGalleryIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            cameraIntents = addResolvedIntents(context, cameraIntents, pickFromGalleryIntent);
        }
        Intent chooserIntent = null;
        if (cameraIntents.size() > 0) {
            // The last intent becomes the chooser's main target and the rest are listed as extra
            // initial options. For example, with two camera apps the chooser wraps the second one
            // and shows the first beside it.
            chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        }

        return chooserIntent;
    }

    /**
     * Only camera picks have a local file path. A gallery pick, or a result with a different
     * request code, yields null.
     */
    public static String getPhotoPath(int requestCode) {
        if (!galleryOnly && requestCode == ImagePicker.requestCode) {
            return pendingPhotoPath;
        }
        return null;
    }

    /**
     * The static fields are assigned before createPickerChooser runs because it reads galleryOnly,
     * allowMultiple, useFrontCamera and permissionHelper from them rather than from parameters.
     */
    public static void startPickerFromActivity(AppCompatActivity context, String title, int requestCode, boolean galleryOnly,
                                               boolean allowMultiple, boolean useFrontCamera) {
        ImagePicker.galleryOnly = galleryOnly;
        ImagePicker.allowMultiple = allowMultiple;
        ImagePicker.requestCode = requestCode;
        ImagePicker.chooserTitle = title;
        ImagePicker.useFrontCamera = useFrontCamera;
        permissionHelper = new PermissionHelper(context);

        Intent chooserIntent = createPickerChooser(context, title);
        // Nothing is launched when the chooser is null, for example while the camera permission
        // request is pending.
        if (chooserIntent != null)
            context.startActivityForResult(chooserIntent, ImagePicker.requestCode);
    }

    public static void startPickerFromFragment(Fragment fragment, String title, int requestCode,
                                               boolean galleryOnly, boolean allowMultiple, boolean useFrontCamera) {
        ImagePicker.galleryOnly = galleryOnly;
        ImagePicker.allowMultiple = allowMultiple;
        ImagePicker.requestCode = requestCode;
        ImagePicker.chooserTitle = title;
        ImagePicker.useFrontCamera = useFrontCamera;
        // The helper takes the hosting activity, so the fragment has to be attached when this is
        // called.
        permissionHelper = new PermissionHelper(fragment.getActivity());


        Intent chooserIntent = createPickerChooser(fragment.getContext(), chooserTitle);
        // Starting from the fragment sends the result to the fragment's onActivityResult instead
        // of the activity's.
        if (chooserIntent != null)
            fragment.startActivityForResult(chooserIntent, ImagePicker.requestCode);
    }

    /**
     * Creates an empty file in the public Pictures directory for the camera to fill and stores its
     * path in pendingPhotoPath. createTempFile puts a random part between prefix and suffix,
     * giving names like prefix-JPEG_<yyyyMMdd_HHmmss>_<random>-suffix.jpg, so two calls in the
     * same second still get different files.
     */
    public static File createImageFile() {
        String timeStamp = AppUtils.concat("JPEG_", AppUtils.
                formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)), "_");
        File albumF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = null;

        try {
            imageFile = File.createTempFile("prefix-" + timeStamp, "-suffix.jpg", albumF);
            imageFile.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        pendingPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * For each activity that can handle the intent, adds a copy pinned to that activity's package.
     * The caller's list is extended in place and returned. If nothing resolves, the list comes
     * back unchanged.
     */
    public static List<Intent> addResolvedIntents(Context context, List<Intent> cameraIntents, Intent intent) {
        String action = intent.getAction();


        List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo rInfo : listCam) {
            String packageName = rInfo.activityInfo.packageName;
            Intent iIntent = new Intent(intent);
            iIntent.setPackage(packageName);
            cameraIntents.add(iIntent);

        }

        return cameraIntents;
    }


    /**
     * Reads the EXIF orientation, decodes the file with a sample size of 3 and rotates the result
     * by the matching angle. It returns null when the file is missing or unreadable. It also
     * returns null when decodeStream yields no bitmap, because the resulting NullPointerException
     * is caught.
     */
    public static Bitmap loadRotatedBitmap(String path) {
        Bitmap bm = null;
        try {
            File file = new File(path);

            ExifInterface exif = new ExifInterface(file.getPath());

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;

            // Only the three plain rotations are mapped; mirrored orientations and a missing tag
            // leave rotate at 0, which gives an identity matrix.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inSampleSize = 3;
            bounds.inJustDecodeBounds = false;

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);

            FileInputStream fileStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fileStream, null, bounds);
            fileStream.close();
            bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return bm;
    }


    /**
     * Decodes the image behind a uri at reduced resolution and turns it upright. The uri is opened
     * three times, once each for bounds, pixels and EXIF, because each read consumes its stream.
     */
    public static Bitmap decodeScaledBitmap(Context context, final Uri uri) throws IOException {


        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        // Calculate inSampleSize
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        int inSampleSize = 1;
// We find the sampleSize that will be used to load scaled down version of the bitmap into memory.
        if (imageHeight > THUMB_SIZE || imageWidth > THUMB_SIZE) {
            // Each ratio is rounded, and the smaller one wins. For example, 4000 × 3000 gives 3
            // and 4, so 3 is chosen; 12,000,000 / 9 ≈ 1.33 million pixels is under the cap, so it
            // stays 3.
            inSampleSize = Math.round((float) imageHeight / (float) THUMB_SIZE);
            int inSampleSizeWidth = Math.round((float) imageWidth / (float) THUMB_SIZE);

            inSampleSize = inSampleSize < inSampleSizeWidth ? inSampleSize : inSampleSizeWidth;
            float totalImagePixels = imageWidth * imageHeight;
            long MAX_HEAP_ALLOCATION = 2048 * 1024;
            // Raises the sample size until the decoded pixel count is at most 2,097,152. For
            // example, 10000 × 1100 gives ratios 10 and 1, so the minimum is 1. Then 11,000,000
            // divided by 1 and by 4 is still over the cap, and 3 is the first size under it.
            while ((float) totalImagePixels / (inSampleSize * inSampleSize) > MAX_HEAP_ALLOCATION) {
                inSampleSize++;
            }
        }
        // Now reduce the resolution of the image, using the previously calculated sampleSize.
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        inputStream = context.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        InputStream imageStream = context.getContentResolver().openInputStream(uri);

        ExifInterface exif;


        // ExifInterface reads from a stream only from API 24. Below that it needs a file path:
        // content uris are copied to a cache file, other uris use uri.getPath().
        if (Build.VERSION.SDK_INT > 23)
            exif = new ExifInterface(imageStream);
        else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            exif = exifFromStream(context, imageStream);
        else
            exif = new ExifInterface(uri.getPath());
        imageStream.close();

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only 90, 180 and 270 degrees trigger a rotation; any other orientation returns the
        // bitmap as decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;
        }

        return bitmap;
    }

    /**
     * Copies the whole stream in 8 KB chunks into a temporary file in the cache directory, then
     * reads EXIF from that file's path. The temporary file is deleted in the finally block even
     * when copying fails; the caller still closes the input stream.
     */
    private static ExifInterface exifFromStream(Context context, InputStream in) throws IOException {
        File tmp = File.createTempFile("exif", null, context.getCacheDir());
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1)
                    out.write(buf, 0, n);
            } finally {
                out.close();
            }
            // The tags are read when the ExifInterface is constructed, so deleting the file in the
            // finally block does not lose them.
            return new ExifInterface(tmp.getPath());
        } finally {
            tmp.delete();
        }
    }

    /**
     * Returns a rotated copy and recycles the input, so the caller must not use the passed bitmap
     * afterwards. When degrees is 0, the same object comes back untouched.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            bitmap.recycle();
            return scaledBitmap;
        } else {
            return bitmap;
        }
    }
}
