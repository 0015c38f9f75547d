package app.core.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import c.a.a.typeadapters.AppPreferences;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import app.guide.config.GuideScope;
import app.guide.listener.TooltipListener;
import app.num.lockated_pms.R;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared UI helpers: toasts, date texts, the tutorial tooltips and step dialogs, screen tracking,
 * image encoding, downloads and the location and permission checks. Everything is static;
 * ToastHelper is the same class under another name.
 */
public class ToastUtils {

    /**
     * The tutorial step dialog on screen, set by showTutorialStep. Its start button's listener
     * dismisses it before going on.
     */
    public static Dialog dialog;

    public static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Request code under which the location settings resolution returns to the activity.
     */
    public static final int locationSettingsRequestCode = 1000;

    /**
     * Request code of the location permission; CRMActivity checks it in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 5;

    /**
     * Server times come as ISO 8601 timestamps (offsets as +05:30 or +0530) or plain dates; the
     * longest pattern is tried first.
     */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    private static Toast lastToast;
    private static Dialog tooltip;

    // ---- toasts ----

    /**
     * Shows a short toast. The previous toast of this class is cancelled first.
     */
    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showOfflineMessage(Context context) {
        showToast(context, context.getString(R.string.internet_connection_error));
    }

    public static void showEmptyMessage(Context context) {
        showToast(context, context.getString(R.string.empty_list_message));
    }

    /**
     * Cancels the toast still on screen, if any.
     */
    public static void resetState() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }

    // ---- dates and times ----

    /**
     * Server date or timestamp as dd/MM/yyyy, for example "2021-03-05T10:15:00.000+05:30" gives
     * "05/03/2021". Callers parse the result back with dd/MM/yyyy.
     */
    public static String formatDate(String value) {
        return formatServerDate(value, "dd/MM/yyyy", Locale.ENGLISH);
    }

    public static String formatDateOnly(String value) {
        return formatDate(value);
    }

    public static String formatCreatedDate(String value) {
        return formatDate(value);
    }

    public static String formatExpiryDate(String value) {
        return formatDate(value);
    }

    public static String formatInvoiceDate(String value) {
        return formatDate(value);
    }

    public static String formatReceiptDate(String value) {
        return formatDate(value);
    }

    /**
     * Time of day as hh:mm a, for example "10:15 AM".
     */
    public static String formatTime(String value) {
        return formatServerDate(value, "hh:mm a", Locale.getDefault());
    }

    public static String formatTimeOnly(String value) {
        return formatTime(value);
    }

    public static String formatDateTime(String value) {
        return formatServerDate(value, "dd/MM/yyyy hh:mm a", Locale.getDefault());
    }

    /**
     * The day as yyyy-MM-dd in the device's time zone, or null without a value.
     */
    public static String toDayString(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return formatServerDate(value, "yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * An empty or missing value gives "". A value in none of the server patterns is returned as
     * it came, so text that is already formatted stays as it is.
     */
    private static String formatServerDate(String value, String pattern, Locale locale) {
        if (value == null || value.isEmpty() || value.equals("null")) {
            return "";
        }
        Date date = parseServerDate(value);
        if (date == null) {
            return value;
        }
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    private static Date parseServerDate(String value) {
        for (String pattern : SERVER_DATE_PATTERNS) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.ENGLISH);
            parser.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = parser.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * True when the first HH:mm time of day lies before the second. A text that is not a time
     * gives true, so nothing is refused on its account.
     */
    public static boolean isTimeBefore(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            return format.parse(first).before(format.parse(second));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isValidTime(String first, String second) {
        return isTimeBefore(first, second);
    }

    /**
     * True when the dd/MM/yyyy date is at most advanceDays whole days ahead of now. A text that is
     * not such a date gives false.
     */
    public static boolean isDateWithinAdvance(String date, int advanceDays) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            Date chosen = format.parse(date);
            long difference = chosen.getTime() - Calendar.getInstance().getTimeInMillis();
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            return days <= advanceDays;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---- numbers ----

    /**
     * A random number from 0 up to, not including, bound.
     */
    public static int randomInRange(int bound) {
        return secureRandom.nextInt(bound);
    }

    /**
     * A random id of the given number of decimal digits, for example 10 digits give 1000000000
     * to 9999999999.
     */
    public static Long generateId(int digits) {
        long low = 1;
        for (int i = 1; i < digits; i++) {
            low *= 10;
        }
        return low + (long) (secureRandom.nextDouble() * (9 * low));
    }

    public static Long toLong(int value) {
        return Long.valueOf(value);
    }

    /**
     * Blocks the calling thread for the given milliseconds.
     */
    public static void waitFor(int millis) {
        SystemClock.sleep(millis);
    }

    /**
     * SplashActivity calls this at start with a number and uses no result; nothing in the app
     * reads a setting from here, so there is nothing to set up.
     */
    public static void configure(int value) {
    }

    // ---- tutorial ----

    /**
     * Shows text in a bubble next to anchor, above it when the anchor lies in the lower half of
     * the screen and below it otherwise, and in the middle of the screen when anchor is null (a
     * step whose view this user's screen does not have). With GuideScope.ALL a touch on the bubble
     * or anywhere outside it, or Back, dismisses it; the listener then gets tag. A tooltip still
     * on screen is replaced without a callback.
     */
    public static void showTooltip(Context context, View anchor, String text, final String tag,
                                   GuideScope scope, final TooltipListener listener) {
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.setOnCancelListener(null);
            tooltip.dismiss();
        }
        final Dialog bubble = new Dialog(context);
        bubble.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(R.layout.tooltip_bubble, null);
        TextView textView = content.findViewById(R.id.tvTooltipText);
        textView.setText(text);
        bubble.setContentView(content);
        bubble.setCanceledOnTouchOutside(scope == GuideScope.ALL);
        bubble.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onTooltipAction(tag);
                }
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bubble.cancel();
            }
        });

        Window window = bubble.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            if (location[1] + anchor.getHeight() / 2 > screenHeight / 2) {
                params.gravity = Gravity.BOTTOM;
                params.y = Math.max(0, screenHeight - location[1]);
            } else {
                params.gravity = Gravity.TOP;
                params.y = location[1] + anchor.getHeight();
            }
        }
        window.setAttributes(params);

        tooltip = bubble;
        bubble.show();
    }

    public static void showGuide(Context context, View anchor, String text, String tag,
                                 GuideScope scope, TooltipListener listener) {
        showTooltip(context, anchor, text, tag, scope, listener);
    }

    public static void showTutorial(Context context, View anchor, String text, String tag,
                                    GuideScope scope, TooltipListener listener) {
        showTooltip(context, anchor, text, tag, scope, listener);
    }

    /**
     * Shows a tutorial step dialog with a title, a message, the step count (e.g. "1/2") and a
     * start button that runs onStart. The dialog is kept in dialog; onStart dismisses it.
     */
    public static void showTutorialStep(Context context, String title, String message, String step,
                                        View.OnClickListener onStart) {
        Dialog stepDialog = new Dialog(context);
        stepDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_tutorial_step, null);
        ((TextView) content.findViewById(R.id.tvStepTitle)).setText(title);
        ((TextView) content.findViewById(R.id.tvStepMessage)).setText(message);
        ((TextView) content.findViewById(R.id.tvStepCount)).setText(step);
        content.findViewById(R.id.tvStepStart).setOnClickListener(onStart);
        stepDialog.setContentView(content);
        stepDialog.setCanceledOnTouchOutside(false);
        Window window = stepDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        dialog = stepDialog;
        stepDialog.show();
    }

    public static void showTutorialDialog(Context context, String title, String message, String step,
                                          View.OnClickListener onStart) {
        showTutorialStep(context, title, message, step, onStart);
    }

    public static void showGuideDialog(Context context, String title, String message, String step,
                                       View.OnClickListener onStart) {
        showTutorialStep(context, title, message, step, onStart);
    }

    /**
     * Ends the current leg of the tutorial the way the tutorial screens do: the back flag is set
     * and the screen closes, so the screen below takes up the next leg.
     */
    public static void continueTutorial(Activity activity) {
        if (activity == null) {
            return;
        }
        new AppPreferences(activity).setTutorialFromBack(true);
        activity.finish();
    }

    /**
     * Ends the tutorial: the selected module is cleared, which also resets the tutorial flags.
     */
    public static void completeTutorial(Context context) {
        new AppPreferences(context).setSelectedTutorial(null);
    }

    // ---- screens ----

    /**
     * Logs the screen as an analytics event.
     */
    public static void trackScreen(Context context, String screenName) {
        FlurryAgent.logEvent(screenName);
    }

    public static void logScreen(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void logEvent(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void setScreenName(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void showScreenName(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    /**
     * Sets the title of the activity's action bar, or of the activity when it has none.
     */
    public static void setActionBarTitle(Activity activity, String title) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
                return;
            }
        }
        activity.setTitle(title);
    }

    public static void showTitle(Activity activity, String title) {
        setActionBarTitle(activity, title);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Scrolls so the child's top edge is at the top of the scroll view, once layout is done.
     */
    public static void scrollToView(final NestedScrollView scrollView, final View child) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, child.getTop());
            }
        });
    }

    // ---- images and files ----

    /**
     * The bitmap as JPEG at quality 100, Base64 encoded.
     */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String encodeToBase64(Bitmap bitmap) {
        return encodeImage(bitmap);
    }

    public static String toBase64(Bitmap bitmap) {
        return encodeImage(bitmap);
    }

    public static boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ENGLISH);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /**
     * Hands the url to the system DownloadManager, which saves it under its own name in the public
     * Downloads folder and notifies when done.
     */
    public static void downloadFile(Context context, String url) {
        showToast(context, context.getString(R.string.file_downloading));
        String fileName = URLUtil.guessFileName(url, null, null);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }

    public static void downloadImage(Context context, String url) {
        downloadFile(context, url);
    }

    // ---- device state ----

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPrintAvailable(Context context) {
        return context.getSystemService(Context.PRINT_SERVICE) != null;
    }

    public static boolean hasPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * isLocationEnabled asks the providers afresh on every call, so no state is kept to refresh.
     */
    public static void refreshLocation() {
    }

    /**
     * Asks Play services whether the location settings allow high accuracy. When they do not,
     * LocationResolutionHandler shows the system dialog that turns location on; its result comes
     * back under locationSettingsRequestCode.
     */
    public static void requestLocation(Activity activity) {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
                .addOnCompleteListener(new LocationResolutionHandler(activity));
    }

    public static void showLocationSettingsPrompt(Activity activity) {
        requestLocation(activity);
    }
}
