/*
 * Tests the bookings-and-requests screen, rescheduling and the booking detail screen against a
 * stub server. Each test signs in first and seeds a booking through book(), which posts what the
 * picker posts. It then opens the screen and waits until the Bookings tab's adapter holds the
 * expected number of rows. One test checks a row's text and buttons and the empty Requests tab.
 * One follows Reschedule into the picker, picks another slot and seat, and checks that the old
 * booking is cancelled and a new confirmed one made on the same date. One opens the details,
 * cancels the booking, and reopens the screen to see the cancel button gone.
 */
package app.num.lockated_pms.space;

import static app.num.lockated_pms.space.SpaceScreens.book;
import static app.num.lockated_pms.space.SpaceScreens.day;
import static app.num.lockated_pms.space.SpaceScreens.idleUntil;
import static app.num.lockated_pms.space.SpaceScreens.laidOut;
import static app.num.lockated_pms.space.SpaceScreens.popupText;
import static app.num.lockated_pms.space.SpaceScreens.tap;
import static app.num.lockated_pms.space.SpaceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;
import app.pms.booking.ui.SeatApprovalsFragment;
import app.pms.booking.ui.SeatBookingsFragment;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 6 and 7: my bookings and requests; rescheduling a booking; a booking's details and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Filled before each test and used by book() to post bookings as the signed-in occupant.
     */
    private String token;

    @Before
    public void signIn() {
        token = SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    /** The Bookings tab's rows once they have come. */
    private RecyclerView bookings(SpaceManagementBookingsAndRequestsActivity activity, int count) throws InterruptedException {
        // tab() waits until the fragment is attached and has a view, so recyclerView can be read.
        SeatBookingsFragment tab = SpaceScreens.tab(activity, SeatBookingsFragment.class);
        // Waiting on the row count as well as the adapter means an adapter that is set but holds a
        // different number of rows does not end the wait.
        idleUntil("bookings", () -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getAdapter().getItemCount() == count);
        return laidOut(tab.recyclerView);
    }

    private SpaceManagementBookingsAndRequestsActivity open() {
        // setup() brings the screen to resumed, which starts its list requests.
        return Robolectric.buildActivity(SpaceManagementBookingsAndRequestsActivity.class).setup().get();
    }

    @Test
    public void listsMyBookingsAndAnEmptyRequestList() throws Exception {
        // Category 1, two days ahead, slot 2 on seat 3.
        assertEquals(200, book(server.server, token, 1, day(2), 2, 3));
        SpaceManagementBookingsAndRequestsActivity activity = open();
        assertEquals("Bookings", activity.tabLayout.getTabAt(0).getText().toString());
        RecyclerView rows = bookings(activity, 1);
        View row = rows.getChildAt(0);
        assertEquals("Flexi desk", text(row, R.id.tvIxdeLorTitle));
        assertEquals("confirmed", text(row, R.id.tvSpaceManagementBookingStatus));
        assertEquals("#1", text(row, R.id.tvBookingId));
        // The date part uses the same pattern the row shows; slot 2 of the seeded category is
        // expected as the afternoon span.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy, ").format(day(2)) + "02:00 pm to 06:00 pm", text(row, R.id.tvBookingDateAndTime));
        // A booking days ahead offers rescheduling but not check-in.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvReschedule).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvCheckIn).getVisibility());

        // Selecting tab 1 creates the Requests fragment, which loads its own list.
        activity.tabLayout.getTabAt(1).select();
        SeatApprovalsFragment requests = SpaceScreens.tab(activity, SeatApprovalsFragment.class);
        idleUntil("requests", () -> requests.recyclerView.getAdapter() != null);
        // With no requests, the no-data text is shown.
        assertEquals(View.VISIBLE, requests.noDataTextView.getVisibility());
    }

    @Test
    public void reschedulesABookingToAnotherSlot() throws Exception {
        // Booked tomorrow on slot 1 and seat 1, so the picker's first slot is the one already
        // held.
        assertEquals(200, book(server.server, token, 1, day(1), 1, 1));
        SpaceManagementBookingsAndRequestsActivity activity = open();
        tap(bookings(activity, 1).getChildAt(0).findViewById(R.id.tvReschedule));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The row's Reschedule button sends the picker into rescheduling mode, which changes the
        // button text and the slot check.
        assertTrue(intent.getBooleanExtra("isForRescheduling", false));
        BookSpaceDateAndSlotsActivity picker = Robolectric.buildActivity(BookSpaceDateAndSlotsActivity.class, intent).setup().get();
        // Both slots and buildings must have arrived before the picker's lists and labels are
        // filled.
        idleUntil("slots and buildings", () -> picker.slotAdapter != null && picker.buildingsResponse != null);
        assertEquals("Reschedule", picker.binding.bookButton.getText().toString());
        assertEquals("Flexi desk", picker.seatTypeText.getText().toString());
        RecyclerView slots = laidOut(picker.slotsRecycler);
        // the slot already held cannot be picked again
        tap(slots.getChildAt(0).findViewById(R.id.llSlot));
        assertEquals("Cant reschedule with same slot again.", ShadowToast.getTextOfLatestToast());

        // Slot row 1 and seat row 2 become slot id 2 and seat id 3 on the server, as checked at
        // the end.
        tap(slots.getChildAt(1).findViewById(R.id.llSlot));
        tap(laidOut(picker.seatsRecycler).getChildAt(2).findViewById(R.id.tvSeat));
        // The terms box is ticked before booking, as the user does.
        picker.termsCheckBox.setChecked(true);
        tap(picker.binding.bookButton);
        tap(SpaceScreens.popup().findViewById(R.id.tvConfirm));
        // The second booking row shows that the server took the rescheduled booking.
        idleUntil("the new booking", () -> server.server.state().all("seat_bookings").size() == 2);
        idleUntil("the message", () -> "Booking rescheduled successfully.".equals(popupText(R.id.tvMessage)));

        JsonObject old = server.server.state().byId("seat_bookings", 1);
        JsonObject rescheduled = server.server.state().byId("seat_bookings", 2);
        assertEquals("cancelled", old.get("status").getAsString());
        assertEquals("confirmed", rescheduled.get("status").getAsString());
        // Rescheduling keeps the date and cancels the old booking instead of changing it.
        assertEquals(old.get("booking_date"), rescheduled.get("booking_date"));
        JsonObject slot = server.server.state().first("seat_booking_slots", "seat_booking_id", 2);
        assertEquals(2, slot.get("slot_id").getAsInt());
        assertEquals(3, slot.get("seat_id").getAsInt());
    }

    @Test
    public void showsABookingAndCancelsIt() throws Exception {
        // Tomorrow, slot 1, seat 2; the detail screen shows these as the morning slot and seat F2.
        assertEquals(200, book(server.server, token, 1, day(1), 1, 2));
        SpaceManagementBookingsAndRequestsActivity activity = open();
        tap(bookings(activity, 1).getChildAt(0).findViewById(R.id.llGoToDetail));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpaceManagementDetailActivity.class.getName(), intent.getComponent().getClassName());
        SpaceManagementDetailActivity detail = Robolectric.buildActivity(SpaceManagementDetailActivity.class, intent).setup().get();
        // The decor view lets text() find views anywhere in the window.
        View screen = detail.getWindow().getDecorView();
        assertEquals("Flexi desk", text(screen, R.id.tvSpaceManagementName));
        assertEquals("confirmed", text(screen, R.id.tvStatus));
        assertEquals("#1", text(screen, R.id.tvBookingId));
        // The expected name is the one seeded for the signed-in account.
        assertEquals("Meera", text(screen, R.id.tvPersonName));
        String created = server.server.state().byId("seat_bookings", 1).get("created_at").getAsString();
        // The stored timestamp is parsed, then formatted in the pattern the screen uses; both
        // sides use the default zone, so they agree.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(created)),
                text(screen, R.id.tvBookedOn));
        View slot = detail.binding.slotContainer.getChildAt(0);
        assertEquals("09:00 AM to 01:00 PM", text(slot, R.id.tvSlot));
        assertEquals("F2", text(slot, R.id.tvSeatNos));

        tap(detail.binding.cancelButton);
        Dialog question = ShadowDialog.getLatestDialog();
        tap(question.findViewById(R.id.tvYes));
        // After yes, the screen closes itself once the cancel succeeds.
        idleUntil("the screen to close", detail::isFinishing);
        assertEquals("cancelled", server.server.state().byId("seat_bookings", 1).get("status").getAsString());

        // a cancelled booking offers no cancelling
        SpaceManagementBookingsAndRequestsActivity again = open();
        // A new screen fetches the list again, so the row reflects the cancelled status.
        View row = bookings(again, 1).getChildAt(0);
        assertEquals("cancelled", text(row, R.id.tvSpaceManagementBookingStatus));
        tap(row.findViewById(R.id.llGoToDetail));
        SpaceManagementDetailActivity cancelled = Robolectric.buildActivity(SpaceManagementDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        // The detail screen hides the cancel button for a cancelled booking.
        assertEquals(View.GONE, cancelled.binding.cancelButton.getVisibility());
    }
}
