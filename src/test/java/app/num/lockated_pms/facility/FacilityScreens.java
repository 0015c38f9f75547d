package app.num.lockated_pms.facility;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.UserProfile;
import app.module.RoleManager;
import app.selection.SelectionCache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.server.StubServer;

/** What the facility tests share: waiting for replies, tapping, lists, hosting a fragment, dates. */
final class FacilityScreens {
    private FacilityScreens() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** A tap reaches only a shown view. */
    static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out on a tall screen so every row is a child, as the user scrolls through it. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Shows the fragment in a plain activity, as the module tabs would. */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The day as the date picker writes it (d/M/yyyy), days from today. */
    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.YEAR);
    }

    /** Signs the user in and keeps the account as the home screen does (SelectionCache); the gateway is not yet known. */
    static String signIn(StubServer server, String email, String password) {
        String token = app.num.lockated_pms.TestServer.signIn(org.robolectric.RuntimeEnvironment.getApplication(), server, email, password);
        JsonObject account = server.account(token);
        SelectionCache.getInstance().items.clear();
        SelectionCache.getInstance().items.add(new Gson().fromJson(account, UserProfile.class));
        RoleManager.scopeType = null;
        try {
            // content providers don't start under Robolectric, so Picasso's own start-up is done here
            Picasso.setSingletonInstance(new Picasso.Builder(org.robolectric.RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test in this JVM
        }
        app.facility.fragment.FacilityTabsFragment.bookingSuccessPending = false;
        app.facility.fragment.FacilityTabsFragment.myBookingsPending = false;
        return token;
    }

    /** The facility as the list screen hands it on (the server's facility_setups entry). */
    static app.facility.model.Facility facility(StubServer server, int id) {
        JsonObject row = server.state().byId("facility_setups", id).deepCopy();
        row.remove("slots");
        return new Gson().fromJson(row, app.facility.model.Facility.class);
    }

    /** Books as the app's booking form posts it; returns the HTTP status. */
    static int book(StubServer server, String token, int facilityId, String day, int slotId) throws Exception {
        String json = "{\"facility_booking\":{\"facility_id\":" + facilityId + ",\"startdate\":\"" + day
                + "\",\"selected_slots\":[" + slotId + "],\"fac_type\":\"bookable\",\"amount_full\":0,\"book_purpose\":\"Practice\"}}";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/pms/facility_bookings.json?token=" + token).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }
}
