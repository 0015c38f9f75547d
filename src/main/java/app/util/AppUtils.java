package app.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import c.a.a.typeadapters.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small shared helpers: URL and text builders, the session token appended to a URL, date
 * formatting, a toast of a string resource, cursor placement and row inflation. Where callers use
 * several names for one operation, the first method does the work and the others call it.
 */
public final class AppUtils {

    public static final String TAG = "AppUtils";

    /**
     * A new builder already holding text, ready for more appends.
     */
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return createBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return createBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return createBuilder(text);
    }

    public static StringBuilder newUrlBuilder(String text) {
        return createBuilder(text);
    }

    public static StringBuilder text(String text) {
        return createBuilder(text);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder buildUrl(String first, String second) {
        return joinToBuilder(first, second);
    }

    public static StringBuilder buildUrlWithDate(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder concatAll(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder buildSeatConfigUrl(String first, String second, String third, String fourth, String fifth) {
        return concatAll(first, second, third, fourth, fifth);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    /**
     * Appends value and then suffix, and returns the whole text; ("/units.json" after an id, for
     * example).
     */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * The URL in the builder (ending in "token=") completed with the session token.
     */
    public static String appendToken(AppPreferences prefs, StringBuilder urlBuilder) {
        return urlBuilder.append(prefs.getToken()).toString();
    }

    public static String appendSessionToken(AppPreferences prefs, StringBuilder urlBuilder) {
        return appendToken(prefs, urlBuilder);
    }

    public static String buildUrl(AppPreferences prefs, StringBuilder urlBuilder) {
        return appendToken(prefs, urlBuilder);
    }

    /**
     * Appends the field's text in upper case to the builder.
     */
    public static StringBuilder appendText(EditText editText, StringBuilder builder) {
        return builder.append(editText.getText().toString().toUpperCase());
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Today (now) in the given format.
     */
    public static String formatToday(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String todayString(SimpleDateFormat format) {
        return formatToday(format);
    }

    public static String getCurrentDate(SimpleDateFormat format) {
        return formatToday(format);
    }

    public static String formatCurrentDate(SimpleDateFormat format) {
        return formatToday(format);
    }

    public static String formatNow(SimpleDateFormat format) {
        return formatToday(format);
    }

    /**
     * A short toast of the string resource messageId, read through resourceContext.
     */
    public static void showMessage(Context context, int messageId, Context resourceContext) {
        Toast.makeText(context, resourceContext.getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    public static void showConnectionError(Context context, int messageId, Context resourceContext) {
        showMessage(context, messageId, resourceContext);
    }

    /**
     * Puts the cursor after the last character, as after a change of the password visibility.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void placeCursorAtEnd(EditText editText) {
        moveCursorToEnd(editText);
    }

    public static int textLength(TextView textView) {
        return textView.getText().toString().length();
    }

    public static void setTextColor(Context context, int colorId, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * Logs a reply at debug level, after the given prefix.
     */
    public static void logResponse(String prefix, Object response) {
        Log.d(TAG, prefix + response);
    }

    /**
     * Inflates a list row from the parent's context.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return inflate(parent, layoutId, root, attachToRoot);
    }
}
