package app.num.lockated_pms.facility;

import app.model.UserProfile;
import app.module.RoleManager;
import app.num.lockated_pms.Screens;
import app.selection.SelectionCache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import stub.server.StubServer;

/** What the facility tests share: waiting for replies, tapping, lists, hosting a fragment, dates. */
final class FacilityScreens extends Screens {
    private FacilityScreens() {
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
