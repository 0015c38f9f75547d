/*
 * Tests the occupant's booking history. Bookings are first made straight on the stub server; then
 * BookedFacilityFragment is hosted, and each test waits for its list to fill before reading rows.
 * The detail screen is opened with a booking id and checked for status, share text and cancelling.
 * Both the screen and the server's stored record are asserted. A paging test holds the server's
 * state lock to keep a page request pending while the user scrolls. It then checks that the
 * fragment asked only once.
 */
package app.num.lockated_pms.facility;

import static app.num.lockated_pms.facility.FacilityScreens.day;
import static app.num.lockated_pms.facility.FacilityScreens.host;
import static app.num.lockated_pms.facility.FacilityScreens.idleUntil;
import static app.num.lockated_pms.facility.FacilityScreens.laidOut;
import static app.num.lockated_pms.facility.FacilityScreens.started;
import static app.num.lockated_pms.facility.FacilityScreens.tap;
import static app.num.lockated_pms.facility.FacilityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.facility.fragment.BookedFacilityFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Facility.activity.FacilityBookedDetailActivity;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7 and 8: my bookings, newest first, and one booking: see, share and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Token used to book directly on the server before the screens load.
     */
    private String token;

    @Before
    public void signIn() {
        token = FacilityScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    @Test
    public void listsMyBookingsNewestFirstAndOpensOne() throws Exception {
        // Two bookings in order: Badminton Court slot 101, then Meditation Room slot 201. The list
        // shows the later one in row 0.
        assertEquals(200, FacilityScreens.book(server.server, token, 1, day(1), 101));
        assertEquals(200, FacilityScreens.book(server.server, token, 2, day(1), 201));
        BookedFacilityFragment fragment = new BookedFacilityFragment();
        AppCompatActivity activity = host(fragment);
        // The fetch is asynchronous, so waiting for two entries avoids reading an empty list.
        idleUntil("bookings", () -> fragment.bookings.size() == 2);
        RecyclerView list = laidOut(fragment.recyclerView);
        assertEquals("Meditation Room", text(list.getChildAt(0), R.id.txtFacilityTitle));
        assertEquals("Selected Slot: 07:00 AM to 08:00 AM", text(list.getChildAt(0), R.id.txtFacilityScheduleSlot));
        assertEquals("Badminton Court", text(list.getChildAt(1), R.id.txtFacilityTitle));
        assertEquals("Confirmed", text(list.getChildAt(1), R.id.txtFacilityStatus));

        // Tapping the second row opens the detail of the Badminton Court booking.
        tap(list.getChildAt(1).findViewById(R.id.layoutMain));
        Intent detail = started(activity);
        assertEquals(FacilityBookedDetailActivity.class.getName(), detail.getComponent().getClassName());
        FacilityBookedDetailActivity screen = Robolectric.buildActivity(FacilityBookedDetailActivity.class, detail).setup().get();
        assertEquals("Badminton Court", text(screen, R.id.txtFacilityTitle));
        // The slot text ends with a newline even when the booking holds only one slot.
        assertEquals("09:00 AM to 10:00 AM\n", text(screen, R.id.txtFacilitySlot));
    }

    @Test
    public void noBookingsShowsTheEmptyMessage() throws Exception {
        BookedFacilityFragment fragment = new BookedFacilityFragment();
        AppCompatActivity activity = host(fragment);
        // With no bookings, the fetch ends by showing the empty view, and its message is read only
        // once it is visible.
        idleUntil("empty message", () -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No data available", text(activity, R.id.mTxtError));
    }

    @Test
    public void aSlowNextPageIsAskedForOnceWhileTheUserKeepsScrolling() throws Exception {
        assertEquals(200, FacilityScreens.book(server.server, token, 1, day(1), 101));
        // 43 bookings: a full first page of 40 and three on the next
        for (int i = 0; i < 42; i++) {
            // Forty-two copies of booking 1 make 43 rows. With pages of 40, the second page holds
            // three.
            server.server.state().insert("facility_bookings", server.server.state().byId("facility_bookings", 1).deepCopy());
        }
        BookedFacilityFragment fragment = new BookedFacilityFragment();
        host(fragment);
        idleUntil("the first page", () -> fragment.bookings.size() == 40);

        // the server is slow: it answers nothing while the state is held
        synchronized (server.server.state()) {
            // Scrolling far past the end asks for the next page. Its reply cannot arrive while
            // this block holds the state's monitor.
            fragment.recyclerView.scrollBy(0, 100_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Scrolling up and back down reaches the end again while the first request is still
            // pending. pageNumber staying at 2 shows no further page was asked for.
            fragment.recyclerView.scrollBy(0, -50);
            fragment.recyclerView.scrollBy(0, 50);
            assertEquals(2, fragment.pageNumber);
        }
        // Leaving the block lets the server answer, and the three remaining bookings are appended
        // to the 40.
        idleUntil("the next page", () -> fragment.bookings.size() == 43);
    }

    @Test
    public void cancelsABookingWithAReasonAndSharesAnother() throws Exception {
        assertEquals(200, FacilityScreens.book(server.server, token, 1, day(1), 101));
        FacilityBookedDetailActivity screen = openBooking();
        // The detail loads asynchronously, so the title is the signal that the booking arrived.
        idleUntil("booking", () -> "Badminton Court".equals(text(screen, R.id.txtFacilityTitle)));
        assertEquals("Confirmed", text(screen, R.id.txtCurrentStatus));
        // "Practice" is the book_purpose that FacilityScreens.book sends, shown as the booking's
        // notes.
        assertEquals("Practice", text(screen, R.id.txtNotes));

        tap(screen, R.id.txtShare);
        Intent chooser = started(screen);
        // Share starts a chooser. The real share intent is its EXTRA_INTENT, and that intent's
        // EXTRA_TEXT holds the message.
        String message = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("has booked Badminton Court") && message.contains("Your booking id is 1."));

        tap(screen, R.id.txtCancel);
        // The cancel dialog is added under the tag "Show". Its views live in its Dialog, not in
        // the fragment's view.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Show");
        ((EditText) dialog.getDialog().findViewById(R.id.edtCancelReason)).setText("Change of plans");
        tap(dialog.getDialog().findViewById(R.id.linearSubmit));
        idleUntil("cancelled", () -> "Cancelled".equals(text(screen, R.id.txtCurrentStatus)));
        assertEquals("Change of plans", text(screen, R.id.txtCancelReason));
        // After cancelling, the cancel button is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.txtCancel).getVisibility());
        // The server record must hold the new status and the typed reason as its comment.
        JsonObject booking = server.server.state().byId("facility_bookings", 1);
        assertEquals("Cancelled", booking.get("current_status").getAsString());
        assertEquals("Change of plans", booking.get("comment").getAsString());
        // the cancelled slot can be booked again
        assertEquals(200, FacilityScreens.book(server.server, token, 1, day(1), 101));
    }

    @Test
    public void cancellingKeepsTheChargeTotals() throws Exception {
        // Posts a booking worth 500 with two adults and one child. The detail shows these as 400
        // and 100.
        assertEquals(200, FacilityScreens.post(server.server, "/pms/facility_bookings.json", token,
                "{\"facility_booking\":{\"facility_id\":1,\"startdate\":\"" + day(1) + "\",\"selected_slots\":[101],"
                        + "\"fac_type\":\"bookable\",\"amount_full\":500,\"booked_members_attributes\":"
                        + "[{\"oftype\":\"adult_member\",\"total\":2},{\"oftype\":\"child_member\",\"total\":1}]}}"));
        FacilityBookedDetailActivity screen = openBooking();
        idleUntil("booking", () -> "500.0".equals(text(screen, R.id.txtTotalPrice)));

        tap(screen, R.id.txtCancel);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Show");
        // Submitting with no reason typed still cancels the booking.
        tap(dialog.getDialog().findViewById(R.id.linearSubmit));
        idleUntil("cancelled", () -> "Cancelled".equals(text(screen, R.id.txtCurrentStatus)));
        // the booking fetched again shows the same amounts, not added to the first ones
        assertEquals("400.0", text(screen, R.id.adultTotal));
        assertEquals("100.0", text(screen, R.id.childTotal));
        assertEquals("500.0", text(screen, R.id.txtTotalPrice));
    }

    /** Opens the booked facility's detail screen, as the bookings list does. */
    private static FacilityBookedDetailActivity openBooking() {
        // The extra named facility_id carries the booking's id as a string. Booking 1 is the first
        // one each test creates on a fresh server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilityBookedDetailActivity.class)
                .putExtra("facility_id", "1");
        return Robolectric.buildActivity(FacilityBookedDetailActivity.class, intent).setup().get();
    }
}
