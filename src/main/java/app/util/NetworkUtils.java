/*
 * Gathers static helpers used across the app: HTTP caching and connectivity checks for Volley
 * requests, attendance punch-in and punch-out calls, booking calendars and slot times,
 * health-check dialogs, RecyclerView scrollbar maths, WorkManager code conversions and image
 * header reading. The only shared state is the pair of trace fields, which isTraceEnabled's
 * reflective fallback fills once and then reuses. For calendar colouring, getPastDateString and
 * getFutureDateString feed getSundaysBetween, and each Sunday found then goes through isToday and,
 * in one variant, hasBookingOnDate. getSlotValue and findCurrentAttendance both depend on
 * isTimeInRange, which compares now with a "start to end" slot on the booking date.
 * parseCacheEntry builds a cache entry from response headers, using parseHttpDate for each date
 * header, and showQuestionnaireDialog falls back to showTemperatureDialog when no question is left
 * to ask.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Trace;
import android.util.Property;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import app.num.lockated_pms.Home.Questionaire.QuestionnaireLayoutManager;
import app.num.lockated_pms.R;

import main.app.core.anim.fade.listener.FadeAnimatorListener;
import main.app.core.anim.fade.listener.FadeCompleteCallback;
import app.seatbooking.model.AttendanceRecord;
import app.seatbooking.model.Booking;
import app.seatbooking.model.BookingList;
import app.seatbooking.model.BookingSlot;
import app.core.dialog.UpdateDialogPresenter;
import c.a.a.f.questionnaire.DotIndicatorDecoration;
import c.a.a.f.questionnaire.HealthQuestionnaireAdapter;
import c.a.a.f.questionnaire.model.Question;
import c.a.a.f.questionnaire.model.QuestionOption;
import app.network.ApiClient;
import app.network.ServerSetting;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ButtonDismissListener;
import app.core.ui.DecimalInputWatcher;
import app.core.ui.DialogDismissClickListener;
import app.core.ui.TemperatureSubmitListener;
import app.core.ui.ToastUtils;
import app.core.ui.ZeroTextClearListener;
import app.payment.model.ValidationFlag;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.material.button.MaterialButton;
import com.roomorama.caldroid.CaldroidFragment;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.recyclerview.widget.PagerSnapHelper;

public final class NetworkUtils {

    /**
     * Holds the value of Trace.TRACE_TAG_APP, read by reflection the first time isTraceEnabled
     * takes its fallback path; it stays 0 until then.
     */
    public static long traceTagApp;
    /**
     * Holds the cached reflective handle to Trace.isTagEnabled(long). Once it is non-null,
     * isTraceEnabled skips the public Trace.isEnabled attempt and calls this handle directly.
     */
    public static Method isTagEnabledMethod;

    /**
     * Picks the enter or exit animation for a fragment. Explicit animations read from the fragment
     * come first, then the transit style, then resource loading. Returns null when nothing
     * applies.
     */
    // A copy of the fragment library's internal FragmentAnim.loadAnimation: it reads Fragment
    // members that are not public (mAnimationInfo, mContainer, getEnterAnim and the rest,
    // setAnimations) and returns the package-private FragmentAnim.AnimationOrAnimator, so it
    // cannot compile against the library; nothing in the app calls it. Kept, out of compilation.
    /*
    public static FragmentAnim.AnimationOrAnimator createFragmentAnimation(Context context, Fragment f, boolean enter, boolean isPop) {
        int transit = f.mAnimationInfo == null ? 0 : f.mAnimationInfo.mNextTransition;
        int nextAnim = isPop ? enter ? f.getPopEnterAnim() : f.getPopExitAnim() : enter ? f.getEnterAnim() : f.getExitAnim();
        // The animation ids have already been read into nextAnim, so they are reset here. A later
        // call on the same fragment then sees 0 unless new ones are set.
        f.setAnimations(0, 0, 0, 0);
        if (f.mContainer != null && f.mContainer.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            f.mContainer.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        // Returning null while the container has its own LayoutTransition means no fragment
        // animation runs alongside it.
        if (f.mContainer != null) {
            if (f.mContainer.getLayoutTransition() != null) {
                return null;
            }
        }
        Animation animation = f.d0();
        if (animation != null) {
            return new FragmentAnim.AnimationOrAnimator(animation);
        }
        Animator animator = f.e0();
        if (animator != null) {
            return new FragmentAnim.AnimationOrAnimator(animator);
        }
        // The transit style is used only when no explicit resource was given.
        if (nextAnim == 0 && transit != 0) {
            switch (transit) {
                case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
                    nextAnim = enter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
                    break;
                case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                    nextAnim = enter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                    break;
                case FragmentTransaction.TRANSIT_FRAGMENT_FADE:
                    nextAnim = enter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                    break;
                default:
                    nextAnim = -1;
                    break;
            }
        }

        if (nextAnim != 0) {
            // The resource type decides the loading order. An "anim" resource is tried as a view
            // Animation first, anything else only as an Animator.
            boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(nextAnim));
            boolean successfulAnim = false;
            if (isAnim) {
                try {
                    Animation animation1 = AnimationUtils.loadAnimation(context, nextAnim);
                    if (animation1 != null) {
                        return new FragmentAnim.AnimationOrAnimator(animation1);
                    }
                    // A null Animation still counts as loaded. The Animator attempt is then
                    // skipped and the method returns null.
                    successfulAnim = true;
                } catch (Resources.NotFoundException e) {
                    // A missing resource is always rethrown. Other runtime errors fall through to
                    // the Animator attempt.
                    throw e;
                } catch (RuntimeException ignored) {
                }
            }
            if (!successfulAnim) {
                try {
                    Animator animator1 = AnimatorInflater.loadAnimator(context, nextAnim);
                    if (animator1 != null) {
                        return new FragmentAnim.AnimationOrAnimator(animator1);
                    }
                } catch (RuntimeException e) {
                    // When the resource was typed "anim" and both loaders failed, the Animator
                    // error is the one propagated. For other types a last try as Animation is
                    // made.
                    if (isAnim) {
                        throw e;
                    }
                    Animation animation1 = AnimationUtils.loadAnimation(context, nextAnim);
                    if (animation1 != null) {
                        return new FragmentAnim.AnimationOrAnimator(animation1);
                    }
                }
            }
        }
        return null;
    }
    */

    public static RequestQueue createVolleyQueue(Context context) {
        // The network layer wraps whatever HTTP stack ServerSetting.newStack builds for this
        // context, so stack settings come from there and not from this method.
        BasicNetwork network = new BasicNetwork(ServerSetting.newStack(context));
        // Cached responses are kept in a "volley" subfolder of the app's cache directory.
        File cacheDir = new File(context.getCacheDir(), "volley");
        // The disk cache is capped at 5 * 1024 * 1024 = 5242880 bytes.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, 5 * 1024 * 1024), network);
        // The queue is started before it is returned, so callers can add requests to it straight
        // away without calling start themselves.
        requestQueue.start();
        return requestQueue;
    }

    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        // Passing null as the converter means the property receives the PointF positions along the
        // path directly. ofObject with a Path moves the target from the path's start to its end
        // over the animation's duration.
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context gives false instead of throwing.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Every network the manager knows of is checked, not only the default one, so a
                // connected network of any type counts.
                final Network[] networks = cm.getAllNetworks();
                for (final Network network : networks) {
                    final NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    // Only the CONNECTED state counts. Networks that are CONNECTING, SUSPENDED or
                    // DISCONNECTED are skipped.
                    if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        }
        // This line is reached for a null context, a missing service, an empty network list, or a
        // list in which no network is connected.
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Delegates unchanged to isNetworkConnected, so this name and that one always give the
        // same answer.
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        // Delegates unchanged to isNetworkConnected as well.
        return isNetworkConnected(context);
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     * A null activity does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view always belongs to the activity's window, so its token still
            // identifies that window when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags of 0, the keyboard is hidden no matter how it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lint's API-level warning is suppressed because Trace.isEnabled may be missing at run time;
     * the catch blocks below handle that case.
     */
    @SuppressLint("NewApi")
    public static boolean isTraceEnabled() {
        try {
            // While no reflective handle is cached, the public Trace.isEnabled is tried first. If
            // the platform lacks it, NoSuchMethodError or NoClassDefFoundError is swallowed and
            // the reflective path below runs instead.
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError ignored) {
        } catch (NoClassDefFoundError ignored) {
        }
        boolean result = false;
        try {
            if (isTagEnabledMethod == null) {
                // The field and the method are looked up only once and stored in the static
                // fields. If getField fails, the handle stays null, so the next call tries the
                // lookup again.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            // The static method is invoked with a null receiver, and the returned Boolean is
            // unboxed.
            result = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An exception thrown inside isTagEnabled itself is rethrown, unwrapped when it is
            // already unchecked. Any other reflection failure, such as a missing member or denied
            // access, is swallowed, and the method returns false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else {
                    throw new RuntimeException(cause);
                }
            }
        }
        return result;
    }

    public static long parseHttpDate(String dateStr) {
        try {
            // Uses the RFC 1123 pattern with the US locale, so day and month abbreviations are
            // read in English whatever the device locale is.
            SimpleDateFormat formatRfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            // GMT is the default zone for parsing; a zone name in the text still overrides it for
            // that parse.
            formatRfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Each call builds its own formatter, so concurrent calls share no SimpleDateFormat
            // state.
            return formatRfc1123.parse(dateStr).getTime();
        } catch (ParseException e) {
            // Unparseable text gives 0. parseCacheEntry treats a Date of 0 as absent through its
            // serverDate > 0 check.
            VolleyLog.e("Unable to parse dateStr: %s, falling back to 0", dateStr);
            return 0;
        }
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // The lookup uses the exact key "Content-Type"; whether other casings match depends on the
        // map passed in.
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            // Segment 0 is the media type, and parameters start at index 1. For example,
            // "text/html; charset=utf-8" splits into "text/html" and " charset=utf-8"; the second
            // is trimmed and split into "charset" and "utf-8", and "utf-8" is returned.
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                // Pieces without exactly one "=" are skipped. The name match is case-sensitive, so
                // "Charset=x" is ignored and any quotes around the value are kept.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        // Reached when there is no Content-Type header or no charset parameter in it.
        return defaultCharset;
    }

    public static Cache.Entry parseCacheEntry(NetworkResponse response) {
        // Every expiry time is computed from the local clock at parse time. The server's Date is
        // used only to measure how long the Expires header allows.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        // A value of 0 means the header was not given. A softTtl and ttl left at 0 lie before now,
        // so the entry is already stale.
        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // A no-cache or no-store token anywhere in the header makes the whole response
                // uncacheable: null is returned and no entry is built.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Either revalidate token removes the stale window below, making ttl equal to
                    // softTtl.
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        long lastModified = 0;
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        // The ETag is stored exactly as sent, or null when the header is absent.
        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over Expires whenever it is present, even without
        // max-age; in that case both expiries equal now. Example: max-age=60,
        // stale-while-revalidate=30 and now=N give softTtl N+60000 and ttl N+90000, while
        // must-revalidate makes ttl N+60000.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : (softExpire + (staleWhileRevalidate * 1000));
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        // The header map is stored as is; response.allHeaders keeps the full list separately.
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

    public static void sendPunchIn(Context context, ProgressDialog progressDialog, Integer slotId, ApiClient apiClient,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Without a connection nothing is sent, and a toast shows the connectivity error string
        // instead.
        if (isNetworkConnected(context)) {
            // The progressDialog parameter is replaced with a newly shown dialog; the caller's own
            // reference is left unchanged.
            progressDialog = ProgressDialog.show(context, "", "Please Wait...", false);
            JSONObject jo = new JSONObject();
            try {
                // Putting a null value into an org.json JSONObject removes that key, so the body
                // carries only seat_booking_slot_id. A null slotId would remove that key too.
                jo.put("image", null);
                jo.put("seat_booking_slot_id", slotId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request tag, POST method, JSON body and both listeners are passed to ApiClient;
            // the meaning of the final true flag is defined by ApiClient.
            apiClient.request("SEND_PUNCHIN_DETAILS", Request.Method.POST, "https://api.example/pms/attendances/punch_in.json?",
                    jo, listener, errorListener, true);
            // The dialog is dismissed as soon as request returns, not from inside either listener.
            progressDialog.dismiss();
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }

    public static void sendPunchOut(Context context, String punchOutId, String reason, ProgressDialog progressDialog, ApiClient apiClient,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (isNetworkConnected(context)) {
            progressDialog = ProgressDialog.show(context, "", "Please Wait...", false);
            JSONObject jo = new JSONObject();
            try {
                // Both branches store reason under work_log, so an empty reason is sent as an
                // empty string. A null reason throws here, before any request is made.
                if (reason.isEmpty()) {
                    jo.put("work_log", "");
                } else {
                    jo.put("work_log", reason);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The attendance id goes into the request path between the attendances segment and
            // punch_out.json.
            apiClient.request("SEND_PUNCHOUT_DETAILS", Request.Method.POST, "https://api.example/pms/attendances/" + punchOutId
                            + "/punch_out.json?", jo, listener, errorListener,
                    true);
            // As in sendPunchIn, the dialog is dismissed right after request returns.
            progressDialog.dismiss();
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }

    public static void setCalendarDayColors(CaldroidFragment bookingCalendarFragment) {
        // The range runs from one year ago to one year ahead. It is built as dd/MM/yyyy text and
        // parsed back, which drops the time of day, so both bounds fall at local midnight.
        String s = NetworkUtils.getPastDateString();
        String s1 = NetworkUtils.getFutureDateString();
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        Date datem=null;

        try {
            date = sdf.parse(s);
            datem=sdf.parse(s1);
        } catch (ParseException e) {
            // The text being parsed was produced by the same pattern a moment before.
            e.printStackTrace();
        }
        // Each Sunday found is a local-midnight Date, because the lower bound is at midnight and
        // the loop steps by whole days.
        List<Date> sundays = NetworkUtils.getSundaysBetween(date, datem);

        Map<Date, Integer> dayColors = new HashMap<>();
        for (int i = 0; i < sundays.size(); i++) {
            // Sundays other than today get orange text; a Sunday that is today gets white text.
            if (!NetworkUtils.isToday(sundays.get(i))) {
                dayColors.put(sundays.get(i), R.color.space_management_orange_color);
            } else {
                dayColors.put(sundays.get(i), R.color.white);
            }
        }
        // Caldroid receives a map from each date to a colour resource id.
        bookingCalendarFragment.setTextColorForDates(dayColors);
    }


    public static void setCalendarDayColorsWithSlots(CaldroidFragment bookingCalendarFragment, BookingList bookingList) {
        // Uses the same two-year range and Sunday list as setCalendarDayColors.
        String s = NetworkUtils.getPastDateString();
        String s1 = NetworkUtils.getFutureDateString();
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        Date datem=null;

        try {
            date = sdf.parse(s);
            datem=sdf.parse(s1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Date> sundays = NetworkUtils.getSundaysBetween(date, datem);

        Map<Date, Integer> dayColors = new HashMap<>();
        for (int i = 0; i < sundays.size(); i++) {

            // Sundays other than today are orange, as in setCalendarDayColors. A Sunday that is
            // today is orange only when bookingList has a booking on it that is not cancelled;
            // otherwise it is white.
            if (!NetworkUtils.isToday(sundays.get(i))) {
                dayColors.put(sundays.get(i), R.color.space_management_orange_color);
            } else if (NetworkUtils.hasBookingOnDate(sundays.get(i), bookingList)) {
                dayColors.put(sundays.get(i), R.color.space_management_orange_color);
            } else {
                dayColors.put(sundays.get(i), R.color.white);
            }
        }
        bookingCalendarFragment.setTextColorForDates(dayColors);
    }

    public static Boolean isBluetoothOn(Context context) {
        // Both the BLUETOOTH and the BLUETOOTH_ADMIN permission must be granted. If either is
        // missing, the adapter is never queried and false is returned.
        boolean isBluetoothPermitted = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
        boolean bluetooth_available = false;
        if (isBluetoothPermitted) {
            // getDefaultAdapter returns null on a device without Bluetooth; that case also gives
            // false.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Both isEnabled and STATE_ON are required, so an adapter that is still turning on or
            // off counts as off.
            if (bluetoothAdapter != null &&
                    bluetoothAdapter.isEnabled() &&
                    bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                bluetooth_available = true;
            }
        }
        return bluetooth_available;
    }

    public static boolean isDateEqual(int[] selectedDate, int year, int month, int dayOfMonth) {
        // selectedDate holds year, zero-based month and day, while month here is one-based. So {Y,
        // 2, 5} matches year Y, month 3, day 5. An array shorter than three elements throws.
        if (selectedDate[0] == year && selectedDate[1] == month - 1 && selectedDate[2] == dayOfMonth) {
            return true;
        } else {
            return false;
        }
    }

    public static String buildQueryParam(String paramName, String paramValue) {
        String updatedString = "";
        if (paramValue != null) {
            // Each non-null value gives "name=value&", so the pieces can be joined one after
            // another, and a null value adds nothing. For example, ("page", "2") gives "page=2&".
            // The value is appended as given, with no encoding step.
            updatedString = paramName.concat("=").concat(paramValue).concat("&");
        }
        return updatedString;
    }

    public static PopupWindow showPopup(Activity activity, View customView, View anchorView) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills in the display's usable size in pixels.
        display.getSize(size);
        int width = size.x;
        PopupWindow popupWindow = new PopupWindow(customView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The popup is made 100 pixels narrower than the display, for example 980 pixels on a
        // display 1080 pixels wide.
        popupWindow.setWidth(width - 100);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // The root of the content view is the popup's own window decor. Its layout params become
        // WindowManager.LayoutParams only after showAtLocation has added the window, so the
        // dimming below must come after showing.
        View container = popupWindow.getContentView().getRootView();
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // FLAG_DIM_BEHIND with dimAmount 0.3 darkens whatever lies behind the popup, on a scale
        // where 0 is no dimming and 1 is fully dark.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        // The changed params take effect only through updateViewLayout; editing the object alone
        // changes nothing on screen.
        wm.updateViewLayout(container, p);
        return popupWindow;
    }

    public static void fadeInView(View view, long duration, FadeCompleteCallback callback) {

        // Alpha animates from 0 to 1, so the view starts fully transparent even if it was already
        // visible.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(duration);

        // FadeAnimatorListener receives the callback to run on the animator's events.
        fadeInAnimator.addListener(new FadeAnimatorListener(callback));
        fadeInAnimator.start();
    }

    public static void showTemperatureDialog(Context context, String temp, String avgWeeklyTemp, String avgMonthlyTemp, String firstAlert, String dateTime) {
        ValidationFlag flags = new ValidationFlag();
        // The dialog is shown only when the TEMPERATURE_ENABLED preference is true (it defaults to
        // false), but its views and listeners are wired up either way.
        boolean user_has_allowed_temperature = new AppPreferences(context).prefs.getBoolean("TEMPERATURE_ENABLED", false);

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A transparent window background lets the layout's own shape show through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // copyFrom runs first, so only width and height change and every other window attribute
        // keeps its current value.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_temperature_layout);

        // This overrides the setCancelable(true) above, so the dialog can be closed only through
        // its own controls.
        dialog.setCancelable(false);
        // The animation style is set on the window's live attributes object after setAttributes
        // has been called.
        dialog.getWindow().getAttributes().windowAnimations = R.style.temperature_dialog_values_DialogAnimation_2;

        if (user_has_allowed_temperature) {
            dialog.show();
        }
        MaterialTextView dialogCloseButton = dialog.findViewById(R.id.tvCross);
        MaterialTextView tvDateTime = dialog.findViewById(R.id.tvDateTime);
        TextView temperatureTV = dialog.findViewById(R.id.tvTemperature);
        TextView tvAverageWeeklyValueTV = dialog.findViewById(R.id.tvAverageWeeklyValue);
        TextView tvAverageMonthlyValueTV = dialog.findViewById(R.id.tvAverageMonthlyValue);
        TextView tvAlertValue = dialog.findViewById(R.id.tvAlertValue);
        EditText editText = dialog.findViewById(R.id.edtTemperature);
        MaterialButton button = dialog.findViewById(R.id.btnUpdate);

        temperatureTV.setText(temp);
        tvAverageWeeklyValueTV.setText(avgWeeklyTemp);
        tvAverageMonthlyValueTV.setText(avgMonthlyTemp);
        tvAlertValue.setText(firstAlert);
        tvDateTime.setText(dateTime);
        // An empty dateTime hides the label but keeps its space, because it becomes INVISIBLE and
        // not GONE.
        if (dateTime.equalsIgnoreCase("")) {
            tvDateTime.setVisibility(View.INVISIBLE);
        }

        // The input watcher and the submit listener share one ValidationFlag instance, which is
        // the only link between input checking and submitting.
        editText.addTextChangedListener(new DecimalInputWatcher(editText, flags));
        editText.setOnClickListener(new ZeroTextClearListener(editText));
        button.setOnClickListener(new TemperatureSubmitListener(flags, context, editText, dialog));
        dialogCloseButton.setOnClickListener(new ButtonDismissListener(dialog));
    }

    public static List<Date> getMonthsRange() {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The list starts twelve months back. Its 37 entries cover 12 past months, the current
        // month and 24 future months, each keeping the current day and time. Day clamping carries
        // forward: starting from day 31, a 30-day month moves the day to 30, and later entries
        // keep 30.
        calendar.add(Calendar.MONTH, -12);
        for (int i = 1; i <= 37; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
        }
        return dates;
    }

    public static boolean isToday(Date date) {
        // Both today and the argument are cut back to local midnight, so any time on the current
        // local date matches. A null date throws at setTime.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        Date currentTime = calendar1.getTime();

        if (currentTime.before(today)) {
            return false;
        }
        if (currentTime.after(today)) {
            return false;
        }
        return true;
    }

    public static boolean hasBookingOnDate(Date date, BookingList bookingList) {
        // The date is formatted as yyyy-MM-dd in the default zone, so it can be compared as text
        // with each booking's bookingDate.
        String s = new SimpleDateFormat("yyyy-MM-dd").format(date);
        boolean item_found = false;
        List<Booking> list = bookingList.getSeatBookings();
        for (int i = 0; i < list.size(); i++) {
            Booking item = list.get(i);
            String bookingDate = item.getBookingDate();
            String status = item.getStatus();

            // Booking dates are trimmed and compared ignoring case. The first match whose trimmed
            // status is not "cancelled" in any case ends the search with true.
            if (bookingDate.trim().equalsIgnoreCase(s)) {
                if (!status.trim().toLowerCase().equalsIgnoreCase("cancelled")) {
                    item_found = true;
                    break;
                }
            }
        }
        return item_found;
    }

    public static List<Date> getSundaysBetween(Date onedate,Date tondate) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(onedate);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(tondate);
        // Both ends are inclusive. For the two-year range used by the colouring methods, the loop
        // runs about 731 times, one day per step.
        while ((calendar.before(calendar1) || calendar.equals(calendar1))) {
            // DAY_OF_WEEK is read in the default zone, and only Sundays are kept.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                dates.add(calendar.getTime());
            }
            // Adding one calendar day keeps the time of day the same across daylight-saving
            // changes.
            calendar.add(Calendar.DATE, +1);
        }
        return dates;
    }


    public static Integer getSlotValue(TextView slot, Booking booking) {
        // Slots are searched only while the view is visible, so once a call has hidden it, later
        // calls return null at once.
        if (slot.getVisibility() == View.VISIBLE) {
            List<BookingSlot> booking_slot = booking.getShowSchedule();
            for (int j = 0; j < booking_slot.size(); j++) {
                BookingSlot scheduleItem = booking_slot.get(j);
                // Each slot is checked against the current time; the first slot in range makes the
                // view visible and its id is returned.
                if (NetworkUtils.isTimeInRange(new Date(), booking.getBookingDate(), scheduleItem.getSlot())) {
                    slot.setVisibility(View.VISIBLE);
                    return scheduleItem.getSlotId();
                } else {
                    // A slot out of range hides the view, but the loop goes on, so a later slot
                    // that is in range makes it visible again. If no slot matches, null is
                    // returned.
                    slot.setVisibility(View.GONE);
                }
            }
        }
        return null;
    }

    public static boolean isTimeInRange(Date time, String date, String slot) {
        boolean isDateTimestampInRange = false;
        // The slot is expected in the form "start to end", for example "09:00 AM to 01:00 PM".
        // Without " to ", a[1] is out of bounds and throws.
        String[] a = slot.split(" to ");
        String d = date + " " + a[0];
        String s1 = date + " " + a[1];

        // HH reads the hour on a 24-hour clock, and the parsed marker does not move it, so "01:00
        // PM" on its own parses to 01:00.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm a", Locale.ENGLISH);

        try {
            Date startTime;
            Date endTime;
            startTime = df.parse(d);
            endTime = df.parse(s1);
            // Formatting the parsed time back shows which half of the day it landed in; "01:00 PM"
            // comes back as "01:00 AM".
            String formattedStartTimeString = df.format(startTime);
            String formattedEndTimeString = df.format(endTime);

            // The pattern reads the hour as 24-hour, so a "pm" time parsed as morning is moved 12 hours on;
            // "12:00 PM" already reads as afternoon and stays.
            if (d.toLowerCase().contains("pm")) {
                if (!formattedStartTimeString.toLowerCase().contains("pm")) {
                    // setTime replaces the whole time, so the result is startTime plus 12 hours,
                    // turning 01:00 into 13:00.
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, 24);
                    instance.setTime(startTime);
                    instance.add(Calendar.HOUR, 12);
                    startTime = instance.getTime();
                }
            }
            if (s1.toLowerCase().contains("pm")) {
                if (!formattedEndTimeString.toLowerCase().contains("pm")) {
                    // The end time gets the same correction as the start time, turning 01:00 into
                    // 13:00.
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, 24);
                    instance.setTime(endTime);
                    instance.add(Calendar.HOUR, 12);
                    endTime = instance.getTime();
                }
            }


            // Both ends are inclusive. With "09:00 AM to 01:00 PM", a time of 12:59 on the booking
            // date is in range and 13:01 is not.
            isDateTimestampInRange = (time.compareTo(startTime) >= 0) && (time.compareTo(endTime) <= 0);

        } catch (ParseException e) {
            // An unparseable date or slot leaves the result false.
            e.printStackTrace();
        }

        return isDateTimestampInRange;
    }

    public static Bitmap viewToBitmap(View view) {
        // The bitmap uses the view's current laid-out size, and createBitmap throws for a width or
        // height of 0, so the view must already be measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        // The background is drawn first, or plain white when there is none, so transparent areas
        // of the view come out opaque.
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // The view then draws itself, including its children, on top of that base.
        view.draw(canvas);
        return bitmap;
    }

    public static Uri saveBitmapToDownloads(Bitmap bitmap,String fileNamePrefix) {
        FileOutputStream outputStream = null;
        Uri imageUri = null;

        try {
            // The file goes into the public Downloads directory, named with the prefix, then the
            // current time in milliseconds, then ".png".
            File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileNamePrefix+System.currentTimeMillis()+".png");
            outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            // On any IOException the method returns null instead of a Uri.
            outputStream.close();

            imageUri = Uri.fromFile(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageUri;
    }

    public static String getFutureDateString() {
        Calendar calendar = Calendar.getInstance();
        // Gives the date one year from now as dd/MM/yyyy text in the default locale and zone.
        calendar.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    public static String getPastDateString() {
        Calendar calendar = Calendar.getInstance();
        // Gives the date one year before now, in the same dd/MM/yyyy format as
        // getFutureDateString.
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    public static void setConfirmedVisibility(TextView tvConfirmed, String status) {
        // Only a status equal to "confirmed", ignoring case and surrounding spaces, shows the
        // label; any other status removes it from layout.
        if (status.trim().equalsIgnoreCase("confirmed")) {
            tvConfirmed.setVisibility(View.VISIBLE);
        } else {
            tvConfirmed.setVisibility(View.GONE);
        }

    }

    public static void markTemperatureCheckedToday(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        // The pattern joins the day, the full month name in the default locale and the year with
        // no separators.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMMyyyy");
        String formattedDate = dateFormat.format(new Date());
        // commit writes synchronously, so the stored day is on disk when this method returns.
        appPreferences.editor.putString("TEMPERATURE_CHECKED_TODAY_TAG", formattedDate).commit();
    }

    public static void showQuestionnaireDialog(Context context, JSONObject jsonObject, String latestBodyTemperature, String avgWeeklyTemperature, String avgMonthlyTemperature, String firstAlertTemperature, String date) {
        // Every failure below, including JSON errors outside the inner block, view lookup failures
        // and a bad stored position, is caught by the outer block and only printed.
        try {
            Dialog dialog = new Dialog(context);
            ArrayList<Question> questionList = new ArrayList<>();

            try {
                // Expects "snag_question" to be an array of objects, each with an int "id", a
                // string "descr" and an array "quest_options" whose objects have an int "id" and a
                // string "qname".
                JSONArray snag_question = jsonObject.getJSONArray("snag_question");
                if (snag_question.length() > 0) {

                    for (int i = 0; i < snag_question.length(); i++) {
                        JSONObject jsonObject1 = snag_question.getJSONObject(i);
                        Question questionObj = new Question();
                        questionObj.questionId = jsonObject1.getInt("id");
                        String questionText = jsonObject1.getString("descr");
                        questionObj.text = questionText;

                        ArrayList<QuestionOption> optionList = new ArrayList<>();
                        JSONArray quest_options = jsonObject1.getJSONArray("quest_options");
                        if (quest_options.length() > 0) {
                            for (int j = 0; j < quest_options.length(); j++) {
                                QuestionOption optionObj = new QuestionOption();
                                JSONObject jsonObject2 = quest_options.getJSONObject(j);
                                optionObj.optionId = jsonObject2.getInt("id");
                                String optionText = jsonObject2.getString("qname");

                                optionObj.text = optionText;
                                optionList.add(optionObj);
                            }
                        }
                        questionObj.options = optionList;
                        questionList.add(questionObj);
                    }
                }

            } catch (JSONException e) {
                // A JSON error stops parsing but keeps the questions already added, so a partial
                // list can still be shown.
                e.printStackTrace();
            }

            if (questionList.isEmpty()) {
                // With no questions at all, the temperature dialog is shown straight away.
                showTemperatureDialog(context, latestBodyTemperature, avgWeeklyTemperature, avgMonthlyTemperature, firstAlertTemperature, date);
            } else {
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.setContentView(R.layout.dialog_questionaire_layout);

                // As in showTemperatureDialog, this overrides the earlier setCancelable(true), so
                // only tvCross closes the dialog.
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.temperature_dialog_values_DialogAnimation_2;

                RecyclerView recyClerVw = dialog.findViewById(R.id.recyClerVw);
                MaterialTextView tvCross = dialog.findViewById(R.id.tvCross);

                tvCross.setOnClickListener(new DialogDismissClickListener(dialog));

                QuestionnaireLayoutManager customGridLayoutManager = new QuestionnaireLayoutManager(context);
                customGridLayoutManager.isScrollEnabled = false;
                recyClerVw.setLayoutManager(customGridLayoutManager);

                HealthQuestionnaireAdapter healthQuestionnaireAdapter = new HealthQuestionnaireAdapter(context, questionList, recyClerVw, dialog
                        , latestBodyTemperature,
                        avgWeeklyTemperature,
                        avgMonthlyTemperature,
                        firstAlertTemperature,
                        date);
                recyClerVw.setAdapter(healthQuestionnaireAdapter);
                recyClerVw.addItemDecoration(new DotIndicatorDecoration());
                // PagerSnapHelper settles the list so that one question is in view at a time.
                new PagerSnapHelper().attachToRecyclerView(recyClerVw);

                AppPreferences appPreferences = new AppPreferences(context);
                if (appPreferences.prefs.getString("SELF_ASSESSMENT_ANSWERED_POSITION_TAG", "") != null) {
                    String answeredPositionId = appPreferences.prefs.getString("SELF_ASSESSMENT_ANSWERED_POSITION_TAG", "");
                    // The stored value is the user id, then today's date as ddMMyyyy, then the
                    // last answered position. For user 42, a value of "42" + date + "2" gives
                    // position 2.
                    String todayPrefix = appPreferences.getUserId() + new SimpleDateFormat("ddMMyyyy").format(new Date());
                    if (answeredPositionId.startsWith(todayPrefix)) {
                        // replace removes every occurrence of the prefix. The remainder must parse
                        // as a number, or the outer catch ends the method.
                        String substitutedUserId = answeredPositionId.replace(todayPrefix, "");
                        double answeredPosition = Double.parseDouble(substitutedUserId);
                        // With 5 questions and position 2, 2 < 4, so the dialog resumes at
                        // position 3. Position 4 means the last question was answered, so the
                        // temperature dialog follows instead.
                        if (answeredPosition < questionList.size() - 1) {
                            // isQuestionnaireDialog gates showing and is cleared right after, so
                            // this path opens the dialog at most once until that flag is set
                            // again.
                            if (!dialog.isShowing() && appPreferences.isQuestionnaireDialog()) {
                                dialog.show();
                                appPreferences.setQuestionnaireDialog(false);
                            }
                            // The list is scrolled even when the dialog was not shown on this
                            // call.
                            recyClerVw.scrollToPosition((int) answeredPosition + 1);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showTemperatureDialog(context, latestBodyTemperature, avgWeeklyTemperature, avgMonthlyTemperature, firstAlertTemperature, date);
                        }
                    } else if (appPreferences.isQuestionnaireDialog()) {
                        dialog.show();
                        appPreferences.setQuestionnaireDialog(false);
                    }
                } else if (appPreferences.isQuestionnaireDialog()) {
                    dialog.show();
                    appPreferences.setQuestionnaireDialog(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        // Returns 0 when there are no children, no items, or a missing edge child.
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                // Without a smooth scrollbar the extent is measured in items, so it is simply the
                // total item count.
                return state.getItemCount();
            } else {
                // Averages the pixel size of the laid-out children and scales it to all items. For
                // example, 3 children spanning 300 px with 100 items give 100 × 100 = 10000.
                int laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
                // Adding 1 counts both edge positions, so positions 4 to 6 make a range of 3.
                int itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
                float avgSizePerRow = (float)laidOutArea / (float)itemRange;
                return (int)(avgSizePerRow * (float)state.getItemCount());
            }
        } else {
            return 0;
        }
    }

    public static int computeVisibleItemCount(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                // In item mode the count is the inclusive span of positions, so positions 4 to 7
                // give 4.
                return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
            } else {
                int laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
                // In pixel mode the laid-out span is capped at the helper's total space, so
                // children partly off screen cannot exceed the viewport.
                return Math.min(orientation.getTotalSpace(), laidOutArea);
            }
        } else {
            return 0;
        }
    }

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            // Counts the items before the visible window. In a reverse layout they are counted
            // from the end: 100 items with a maximum position of 89 give 10. Otherwise the count
            // is the minimum position.
            int itemsBefore = reverseLayout ? Math.max(0, state.getItemCount() - maxPosition - 1) : Math.max(0, minPosition);
            if (!smoothScrollbarEnabled) {
                return itemsBefore;
            } else {
                // abs is used because in a reverse layout the end child can lie before the start
                // child.
                int laidOutArea = Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
                int itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
                float avgSizePerRow = (float)laidOutArea / (float)itemRange;
                // The offset is the number of items before, times the average item size, plus how
                // far the first child has scrolled past the start padding. For example, 10 items
                // of 50 px, padding 0 and a first child at -20 give 500 + 20 = 520.
                return Math.round((float)itemsBefore * avgSizePerRow + (float)(orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
            }
        } else {
            return 0;
        }
    }


    /**
     * Finds the zip end-of-central-directory record by scanning backwards from the last position
     * where its 22-byte minimum form can start. The scan stops 65536 bytes further back, because
     * the record's trailing comment can be at most that long; a file shorter than 22 bytes is
     * rejected at once.
     */
    // A copy of multidex's internal ZipUtil.findCentralDirectory: ZipUtil and its CentralDirectory
    // are package-private, so it cannot compile against the library; nothing in the app calls it.
    // Kept, out of compilation.
    /*
    public static ZipUtil.CentralDirectory findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        long pos = raf.length() - 22;
        if (pos < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        long stopAt = Math.max(pos - 65536, 0L);
        // End-of-central-directory signature, read in little-endian order
        int endSig = Integer.reverseBytes(0x06054b50);

        // Each step reads four bytes at pos, so pos always points at the candidate signature.
        // Checking stops at stopAt inclusive.
        do {
            raf.seek(pos);
            if (raf.readInt() == endSig) {
                break;
            }
            pos--;
        } while (pos >= stopAt);

        if (pos < stopAt) {
            throw new ZipException("End Of Central Directory signature not found");
        }

        // After the signature come four two-byte fields: this disk's number, the disk holding the
        // directory, the entry count on this disk and the total entry count. None of them is
        // needed.
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);

        ZipUtil.CentralDirectory dir = new ZipUtil.CentralDirectory();
        // Size and offset are unsigned 32-bit little-endian values. They are byte-reversed and
        // masked into a long, so a value like 0xFFFFFFFF reads as 4294967295 and not as -1.
        dir.size = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        dir.offset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        return dir;
    }
    */

    public static NavController findNavController(View view) {
        // Walks up from the view through its View parents and returns the first controller tagged
        // on any of them. The walk stops at the first parent that is not a View, such as the view
        // root.
        View currentView = view;
        while (currentView != null) {
            NavController controller = getViewNavController(currentView);
            if (controller != null) {
                return controller;
            }

            ViewParent parent = currentView.getParent();
            currentView = parent instanceof View ? (View) parent : null;
        }
        // Reached only when no view from the argument up to the top carries a controller.
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    private static NavController getViewNavController(@NonNull View view) {
        // The tag may hold the controller directly or through a WeakReference. A cleared reference
        // counts as no controller, so the walk goes on upward.
        Object tag = view.getTag(R.id.nav_controller_view_tag);
        NavController controller = null;
        if (tag instanceof WeakReference) {
            controller = ((WeakReference<NavController>) tag).get();
        } else if (tag instanceof NavController) {
            controller = (NavController) tag;
        }
        return controller;
    }


    @NonNull
    public static BackoffPolicy toBackoffPolicy(int value) {
        // 0 and 1 are the only stored codes; any other value throws below.
        switch (value) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
        }
        throw new IllegalArgumentException("Could not convert " + value + " to BackoffPolicy");
    }

    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream is,
                                                           ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // A stream without mark support is wrapped in a buffered stream drawn from the pool, so
        // its header can be read and then rewound.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Marks up to 5 * 1024 * 1024 = 5242880 bytes, so the parsers can read that far and still
        // reset to the start.
        is.mark(5 * 1024 * 1024);

        // The parsers are tried in list order, and the first type other than UNKNOWN is returned.
        return ImageHeaderParserUtils.getType(parsers, is, byteArrayPool);
    }

    /**
     * Parsers are tried in list order, and the first type other than UNKNOWN wins.
     */
    // A copy of Glide's private ImageHeaderParserUtils.getTypeInternal, taking its private
    // TypeReader; the public ImageHeaderParserUtils.getType above does this work. Nothing in the
    // app calls it. Kept, out of compilation.
    /*
    public static ImageHeaderParser.ImageType readImageType(List<ImageHeaderParser>  parsers, l_2 reader)
            throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = reader.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    */

    public static boolean isValidDimensions(int width, int height) {
        // Integer.MIN_VALUE in either value fails. Otherwise a width of at most 512 and a height
        // of at most 384 pass, so 512×384 is valid and 513×384 is not; other negative values pass.
        return width != Integer.MIN_VALUE && (height != Integer.MIN_VALUE && width <= 512 && height <= 384);
    }

    public static String getMonthFullName(int month) {
        String monthLabel = "";

        // The month is one-based, and anything outside 1 to 12 gives an empty string. The names
        // are fixed English text and do not follow the device locale.
        switch (month) {
            case 1:
                monthLabel = "January";
                break;
            case 2:
                monthLabel = "February";
                break;
            case 3:
                monthLabel = "March";
                break;
            case 4:
                monthLabel = "April";
                break;
            case 5:
                monthLabel = "May";
                break;
            case 6:
                monthLabel = "June";
                break;
            case 7:
                monthLabel = "July";
                break;
            case 8:
                monthLabel = "August";
                break;
            case 9:
                monthLabel = "September";
                break;
            case 10:
                monthLabel = "October";
                break;
            case 11:
                monthLabel = "November";
                break;
            case 12:
                monthLabel = "December";
                break;
        }

        return monthLabel;
    }

    public static String getMonthLabel(int month) {
        String monthLabel = "";

        // Uses the same one-based mapping as getMonthFullName and also gives an empty string for
        // unknown values.
        switch (month) {
            case 1:
                monthLabel = "January";
                break;
            case 2:
                monthLabel = "February";
                break;
            case 3:
                monthLabel = "March";
                break;
            case 4:
                monthLabel = "April";
                break;
            case 5:
                monthLabel = "May";
                break;
            case 6:
                monthLabel = "June";
                break;
            case 7:
                monthLabel = "July";
                break;
            case 8:
                monthLabel = "August";
                break;
            case 9:
                monthLabel = "September";
                break;
            case 10:
                monthLabel = "October";
                break;
            case 11:
                monthLabel = "November";
                break;
            case 12:
                monthLabel = "December";
                break;
        }

        return monthLabel;
    }

    @NonNull
    public static NetworkType toNetworkType(int value) {
        //noinspection SwitchIntDef
        switch (value) {
            // Codes 0 to 4 map to five NetworkType values; any other code throws after the switch.
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
        }
        throw new IllegalArgumentException("Could not convert " + value + " to NetworkType");
    }

    @NonNull
    public static WorkInfo.State toWorkState(int value) {
        //noinspection SwitchIntDef
        switch (value) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            // The codes do not follow the case order: 5 is CANCELLED and 4 is BLOCKED, matching
            // workStateToInt, so a round trip gives back the same state.
            case 5:
                return WorkInfo.State.CANCELLED;
            case 4:
                return WorkInfo.State.BLOCKED;
        }
        throw new IllegalArgumentException("Could not convert " + value + " to State");
    }

    public static int workStateToInt(@NonNull WorkInfo.State state) {
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
        }
        // Reached only for a state other than the six handled above.
        throw new IllegalArgumentException("Could not convert " + state + " to int");
    }

    public static ContentUriTriggers readUriList(@Nullable byte[] bytes) {
        // A triggers object is always returned, and null bytes give an empty one.
        ContentUriTriggers result = new ContentUriTriggers();
        if (bytes == null) {
            return result;
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(inputStream);
            // The layout is an int count, followed for each entry by the uri as a UTF string and a
            // boolean for descendants.
            int size = objectInputStream.readInt();
            // A count of 0 or less reads nothing more.
            while (size > 0) {
                Uri uri = Uri.parse(objectInputStream.readUTF());
                boolean isTriggeredForDescendants = objectInputStream.readBoolean();
                result.add(uri, isTriggeredForDescendants);

                --size;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed separately, each with its own catch, so a failure closing
            // one does not skip closing the other.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        return result;
    }

    public static void checkArgument(boolean expression, String error) {
        // A false expression throws IllegalArgumentException carrying the given message; a true
        // one does nothing.
        if (!expression) {
            throw new java.lang.IllegalArgumentException(error);
        }
    }

    public static void checkAppUpdate(Activity act) {
        // Returns early when ToastUtils reports that the activity is no longer alive.
        if (!ToastUtils.isActivityAlive(act)) return;

        // The library builds its shared update component once, from the application context when
        // there is one, so it does not hold on to the activity.
        Task<AppUpdateInfo> appUpdateInfoTask = AppUpdateManagerFactory.create(act).getAppUpdateInfo();

        // The success listener runs on the main thread with the update info, and
        // UpdateDialogPresenter receives the activity. No failure listener is attached here.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateDialogPresenter(act));

    }

    public static int readOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives UNKNOWN_ORIENTATION without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        // As in getImageType, a stream that cannot mark is wrapped so the parsers can rewind it.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5 * 1024 * 1024);

        // The parsers are tried in list order, and the first known orientation is returned.
        return ImageHeaderParserUtils.getOrientation(parsers, is, byteArrayPool);
    }

    /**
     * Parsers are tried in list order, and the first known orientation wins.
     */
    // A copy of Glide's private ImageHeaderParserUtils.getOrientationInternal, taking its private
    // OrientationReader; the public ImageHeaderParserUtils.getOrientation above does this work.
    // Nothing in the app calls it. Kept, out of compilation.
    /*
    public static int parseOrientation(List<ImageHeaderParser> parsers, k_2 reader) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            int orientation = reader.a(parser);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    */

    /**
     * Both dates are moved to local midnight, so a 15:30 time and a 09:30 time both become
     * 00:00:00.000.
     */
    public static boolean isDateBefore(Date date, Date otherDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date first = calendar.getTime();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(otherDate);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        // The comparison is strict, so two times on the same local day give false.
        return first.before(calendar1.getTime());
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static int getColumnIndex(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // When the plain name is not found, the name wrapped in backticks is tried as a second
        // lookup. If neither exists, getColumnIndexOrThrow throws IllegalArgumentException.
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    public static SimpleDateFormat getDisplayDateFormat() {
        // Each call returns a new instance in the default locale, so callers can change or use it
        // on any thread without affecting others.
        return new SimpleDateFormat("dd MMMM yyyy");
    }

    public static AttendanceRecord findCurrentAttendance(Booking booking) {
        List<AttendanceRecord> attendanceRecords = booking.getAttendanceRecords();
        // A null or empty attendance list gives null.
        if (attendanceRecords != null && attendanceRecords.size() != 0) {
            List<BookingSlot> booking_slot = booking.getShowSchedule();
            BookingSlot currentSlot = null;
            for (int j = 0; j < booking_slot.size(); j++) {
                BookingSlot scheduleItem = booking_slot.get(j);
                // The first slot whose time range contains now is taken as the current slot.
                if (NetworkUtils.isTimeInRange(new Date(), booking.getBookingDate(), scheduleItem.getSlot())) {
                    currentSlot = scheduleItem;
                    break;
                }
            }
            if (currentSlot != null) {
                String slot = currentSlot.getSlot();
                for (int i = 0; i < attendanceRecords.size(); i++) {
                    AttendanceRecord record = attendanceRecords.get(i);
                    if (record.getShowSchedule() != null) {
                        // Only the first schedule entry of each record is compared, and an empty
                        // schedule list throws here.
                        BookingSlot recordSlot = (BookingSlot) record.getShowSchedule().get(0);
                        if (recordSlot != null) {
                            String recordSlotValue = recordSlot.getSlot();
                            // The booking's slot text is trimmed and then compared ignoring case;
                            // the record's slot text is used as stored.
                            if (slot.trim().equalsIgnoreCase(recordSlotValue)) {
                                return record;
                            }
                        }
                    }
                }
            }
            // Reached when no slot is current or no record's slot matches it.
            return null;
        }
        return null;
    }

    public static List<Date> getDaysOfMonth(int year, int month) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // clear removes the current time fields, so every date in the list falls at local
        // midnight.
        calendar.clear();
        // The month argument is one-based, while Calendar expects zero-based months.
        calendar.set(year, month - 1, 1);
        // A month value of 2 in a leap year gives 29 dates.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < daysInMonth; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    public static double getDaysBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing in UTC keeps every day exactly 86400000 ms long, so daylight-saving shifts
        // cannot change the count.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        double days;
        try {
            Date start = sdf.parse(startDate);
            long difference = sdf.parse(endDate).getTime() - start.getTime();
            // The conversion truncates toward zero, so the result is a whole number of days even
            // though the type is double. An end before the start gives a negative count, so the
            // 10th to the 7th gives -3.
            days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
            // Either date being unparseable gives 0.
            days = 0.0;
        }
        return days;
    }

    // Returns the value with the smallest magnitude; the list is sorted in place.
    public static Double getClosestToZero(List<Double> values) {
        // The starting value is the first element before sorting, and an empty list throws here.
        double closest = values.get(0);
        Collections.sort(values);
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            // Comparing squares compares magnitudes. Because of <=, a later value of equal
            // magnitude replaces an earlier one, so after the ascending sort the positive value
            // wins ties: [5.0, -2.0, 2.0] gives 2.0.
            if (value * value <= closest * closest) {
                closest = value;
            }
        }
        return closest;
    }
}
