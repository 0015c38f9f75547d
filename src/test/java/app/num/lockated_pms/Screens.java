package app.num.lockated_pms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.facility.fragment.FacilityListFragment;
import app.model.UserProfile;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;
import app.payment.webview.FormHtmlHandler;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** What every area's screen helpers share: waiting for replies, tapping, typing, reading and lists. */
public class Screens {
    protected Screens() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** A tap reaches only a shown, enabled view. */
    public static void tap(View view) {
        assertTrue("not enabled: " + view, view.isEnabled());
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every shown text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out on a tall screen so every row is a child, as the user scrolls through it. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The facility list page of the Bookings tabs the activity shows, once its facilities have come, laid out. */
    public static RecyclerView facilityList(AppCompatActivity activity) throws InterruptedException {
        Fragment tabs = activity.getSupportFragmentManager().getFragments().get(0);
        FacilityListFragment[] list = new FacilityListFragment[1];
        idleUntil("facility list", () -> {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof FacilityListFragment && ((FacilityListFragment) page).facilityAdapter != null) {
                    list[0] = (FacilityListFragment) page;
                }
            }
            return list[0] != null;
        });
        return laidOut(list[0].recyclerView);
    }

    /** The screen the activity started last. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first screen of that class started from anywhere in the app since the last look, or null. */
    public static Intent started(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** A fragment on a screen of its own, as its host activity shows it. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens home for the user signed in by the caller (push token known, first-run work and tutorial done), without waiting. */
    public static CRMActivity openHomeWithoutGraph() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setGcmId("push-token-home");
        preferences.setFirstRun(false);
        preferences.editor.putBoolean("isTutorialViewed", true).commit();
        return Robolectric.buildActivity(CRMActivity.class).setup().get();
    }

    /** Signs the user in and keeps the account as the home screen does (UserProfileCache). */
    public static String signIn(StubServer server, String email, String password) {
        String token = TestServer.signIn(RuntimeEnvironment.getApplication(), server, email, password);
        UserProfileCache.getInstance().items.clear();
        UserProfileCache.getInstance().items.add(new Gson().fromJson(server.account(token), UserProfile.class));
        return token;
    }

    /** Posts JSON to the server as the signed-in app does; returns the HTTP status. */
    public static int post(StubServer server, String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path + "?token=" + token).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    /** The page home shows now. */
    public static Fragment shown(CRMActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Opens the online payment page and hands its bridge the gateway's result page, as the WebView
     * does: the answer's key=value text after the order id, Base64-encoded in encResp. Returns the
     * screen the page opens next.
     */
    public static Intent gatewayAnswers(Intent pay, String answer) throws InterruptedException {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        idleUntil("payment form", () -> page.contentView.getVisibility() == View.VISIBLE);
        FormHtmlHandler bridge = (FormHtmlHandler) shadowOf(page.webView).getJavascriptInterface("HTMLOUT");
        String encResp = Base64.encodeToString(("order_id=" + page.orderId + "&" + answer)
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        bridge.processHTML("<head></head><body><form method=\"post\" action=\"x\"><input type=\"hidden\" name=\"encResp\" value=\""
                + encResp + "\"></form></body>");
        idleUntil("result screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        return started(page);
    }
}
