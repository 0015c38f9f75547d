/*
 * Exercises checking in and out of a booked slot from the calendar screen against a stub server.
 * calendarWithTodaysDesk adds an all-day desk category, signs in, books that desk for today and
 * opens the calendar. It counts Volley requests as they are queued and finished, and returns the
 * screen only once that count is back to zero. One test taps check-in, checks the server's
 * attendance row, waits for the reload and then taps check-out on the refreshed row. The other
 * posts a second punch-in for the same booked slot and expects it to be refused. Both tests rely
 * on the token and the request counter that the helper sets.
 */
package app.num.lockated_pms.space;

import static app.num.lockated_pms.space.SpaceScreens.book;
import static app.num.lockated_pms.space.SpaceScreens.calendar;
import static app.num.lockated_pms.space.SpaceScreens.idleUntil;
import static app.num.lockated_pms.space.SpaceScreens.laidOut;
import static app.num.lockated_pms.space.SpaceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.network.ApiClient;

import com.android.volley.RequestQueue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: checking in to today's booked slot from the calendar, then checking out. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * Each test gets a fresh stub server, so the state queries below see only what that test
     * created.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Set by calendarWithTodaysDesk, and reused by aSlotCanBeCheckedInOnlyOnce to post straight to
     * the server.
     */
    private String token;
    /** Requests queued and not yet answered. */
    private final AtomicInteger inFlight = new AtomicInteger();

    /** Signs the occupant in, books the all-day desk for today and opens the calendar that shows it. */
    private BookSpaceCalendarActivity calendarWithTodaysDesk() throws Exception {
        // The category must exist before booking, because its id is looked up by category name two
        // lines down.
        addAllDayDesk();
        token = SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
        // The inserted config row carries no id of its own, so the id is read back from the server
        // state.
        int desk = server.server.state().first("seat_configurations", "seat_category", "Fixed desk").get("id").getAsInt();
        // Slot 9 and seat 9 are the ids given in addAllDayDesk; any status but 200 stops the test
        // before the screen opens.
        assertEquals(200, book(server.server, token, desk, new Date(), 9, 9));
        // The listener is registered before the calendar opens so it sees every request the screen
        // queues: queued adds one and finished takes one away, so zero means nothing is pending.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
        BookSpaceCalendarActivity activity = calendar();
        // Waiting on the counter rather than on a single field covers every request the calendar
        // fires on start.
        idleUntil("the calendar's requests", () -> inFlight.get() == 0);
        return activity;
    }

    /** A category on the First Floor whose one slot lasts the whole day, so the slot is on now. */
    private void addAllDayDesk() {
        // The slot's span covers the whole day, so the current time falls inside it at whatever
        // hour the test runs, and the row offers check-in.
        JsonArray slots = new JsonArray();
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 9);
        slot.addProperty("ampm", "00:00 AM to 11:59 PM");
        slots.add(slot);
        JsonArray seats = new JsonArray();
        JsonObject seat = new JsonObject();
        seat.addProperty("id", 9);
        seat.addProperty("name", "D1");
        seats.add(seat);
        JsonObject config = new JsonObject();
        config.addProperty("building_id", 101);
        config.addProperty("floor_id", 1002);
        config.addProperty("seat_category", "Fixed desk");
        config.add("slots", slots);
        config.add("seats", seats);
        server.server.state().insert("seat_configurations", config);
    }

    @Test
    public void checksInToTodaysSlotAndOut() throws Exception {
        BookSpaceCalendarActivity activity = calendarWithTodaysDesk();
        // laidOut forces a layout pass so the recycler has child views; child 0 is the only
        // booking today.
        View row = laidOut(activity.bookingsRecycler).getChildAt(0);
        assertEquals("Fixed desk", SpaceScreens.text(row, R.id.tvIxdeLorTitle));
        // Before any check-in the row offers check-in and hides check-out.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvCheckIn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvCheckOut).getVisibility());

        tap(row.findViewById(R.id.tvCheckIn));
        idleUntil("the check-in", () -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The attendance table starts empty for each test, so row 0 is the one this check-in
        // created.
        JsonObject attendance = server.server.state().all("attendances").get(0);
        assertNotNull(attendance.get("punched_in_at"));
        assertNull(attendance.get("punched_out_at"));

        // the reload asks for the buildings twice (the list, then the new calendar); each reply
        // is read under the last request's tag, so the check-out waits for both
        idleUntil("the reloaded bookings and buildings", () -> inFlight.get() == 0
                && !activity.progressDialog.isShowing() && activity.bookingsRecycler.getAdapter() != null);
        // The row is fetched again after the reload, because the view read before the tap belongs
        // to the list that was replaced.
        View reloaded = laidOut(activity.bookingsRecycler).getChildAt(0);
        assertEquals(View.GONE, reloaded.findViewById(R.id.tvCheckIn).getVisibility());
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.tvCheckOut).getVisibility());
        tap(reloaded.findViewById(R.id.tvCheckOut));
        idleUntil("the check-out", () -> "Checked out successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 is read again after check-out and must now carry a punch-out time.
        assertNotNull(server.server.state().all("attendances").get(0).get("punched_out_at"));
    }

    @Test
    public void aSlotCanBeCheckedInOnlyOnce() throws Exception {
        BookSpaceCalendarActivity activity = calendarWithTodaysDesk();
        View row = laidOut(activity.bookingsRecycler).getChildAt(0);
        tap(row.findViewById(R.id.tvCheckIn));
        // Waits on the server's attendance count instead of the toast, since only the stored row
        // matters here.
        idleUntil("the check-in", () -> server.server.state().all("attendances").size() == 1);
        // a second check-in to the same slot is refused
        int slotId = server.server.state().all("seat_booking_slots").get(0).get("id").getAsInt();
        // Posting directly tests the server's rule itself, since the screen shows check-out rather
        // than check-in once a slot is checked in.
        assertEquals(422, SpaceScreens.post(server.server, "/pms/attendances/punch_in.json", token,
                "{\"seat_booking_slot_id\":" + slotId + "}"));
        // The refused request must not add a second attendance row.
        assertEquals(1, server.server.state().all("attendances").size());
    }
}
