package app.num.lockated_pms.facility;

import app.module.RoleManager;
import app.num.lockated_pms.Screens;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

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

    /** Signs the user in and keeps the account as the home screen does (UserProfileCache); the gateway is not yet known. */
    public static String signIn(StubServer server, String email, String password) {
        String token = Screens.signIn(server, email, password);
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
        return post(server, "/pms/facility_bookings.json", token, json);
    }
}
