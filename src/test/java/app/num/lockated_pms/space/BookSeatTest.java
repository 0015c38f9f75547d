/*
 * Books a Flexi desk seat through the picker screen against the TestServer rule and checks what
 * the server stored. picker() opens the calendar, picks Tower A and Ground Floor, and taps the
 * first tile. It then builds the picker activity from the intent the calendar left, because
 * Robolectric records started activities rather than launching them. The controller is kept in
 * screen so a test can end the lifecycle. The tests cover booking a seat in order (slot, seat,
 * terms, confirmation), the toast for each missing step, a taken seat left off the list, and the
 * date panel closing with the screen.
 */
package app.num.lockated_pms.space;

import static app.num.lockated_pms.space.SpaceScreens.calendar;
import static app.num.lockated_pms.space.SpaceScreens.chooseTowerAndFloor;
import static app.num.lockated_pms.space.SpaceScreens.idleUntil;
import static app.num.lockated_pms.space.SpaceScreens.iso;
import static app.num.lockated_pms.space.SpaceScreens.laidOut;
import static app.num.lockated_pms.space.SpaceScreens.popup;
import static app.num.lockated_pms.space.SpaceScreens.tap;
import static app.num.lockated_pms.space.SpaceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a category, then a slot and a seat, the terms, and the booking; then the bookings screen. */
@RunWith(RobolectricTestRunner.class)
public class BookSeatTest {
    @Rule
    public TestServer server = new TestServer();
    /**
     * Set by picker(); it stays null in any test that never calls picker().
     */
    private ActivityController<BookSpaceDateAndSlotsActivity> screen;

    @Before
    public void signIn() {
        // The occupant's session, used by default. aSeatTakenForTheSlotIsNotOffered signs in as
        // the admin in between, so it signs in as the occupant again afterwards.
        SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    /** From the calendar: today, Tower A, Ground Floor, the Flexi desk tile. */
    private BookSpaceDateAndSlotsActivity picker() throws Exception {
        BookSpaceCalendarActivity calendar = calendar();
        chooseTowerAndFloor(calendar, 0, 0);
        tap(laidOut(calendar.facilitiesRecycler).getChildAt(0).findViewById(R.id.lay));
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity below
        // takes it off the queue.
        idleUntil("the picker", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(BookSpaceDateAndSlotsActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(BookSpaceDateAndSlotsActivity.class, intent).setup();
        BookSpaceDateAndSlotsActivity picker = screen.get();
        // The picker loads slots, buildings and floors from the server, and both fields must be
        // set before the slots or the building label can be read.
        idleUntil("slots, buildings and floors", () -> picker.slotAdapter != null && picker.floorsResponse != null);
        return picker;
    }

    @Test
    public void booksASeatForASlotAndOpensTheBookings() throws Exception {
        BookSpaceDateAndSlotsActivity picker = picker();
        assertEquals("Tower A", text(picker.getWindow().getDecorView(), R.id.tvBuilding));
        assertEquals("Flexi desk", picker.seatTypeText.getText().toString());
        assertEquals("Book Now", picker.binding.bookButton.getText().toString());
        RecyclerView slots = laidOut(picker.slotsRecycler);
        // The Flexi desk offers two slots, and the first runs from 09:00 AM to 01:00 PM.
        assertEquals(2, slots.getChildCount());
        assertEquals("09:00 AM to 01:00 PM", text(slots.getChildAt(0), R.id.tvSlot));

        tap(slots.getChildAt(0).findViewById(R.id.llSlot));
        assertEquals(View.VISIBLE, picker.seatSelectionLayout.getVisibility());
        RecyclerView seats = laidOut(picker.seatsRecycler);
        assertEquals(3, seats.getChildCount());
        // The second of the three seats is F2, as the info text confirms.
        tap(seats.getChildAt(1).findViewById(R.id.tvSeat));
        assertEquals("F2 selected for 09:00 AM to 01:00 PM", picker.infoText.getText().toString());
        picker.termsCheckBox.setChecked(true);
        tap(picker.binding.bookButton);

        // Booking asks for confirmation in a popup that lists the seat type and the chosen seats.
        View confirm = popup();
        assertEquals("Flexi desk", text(confirm, R.id.tvSeatTypeValue));
        assertEquals("F2", ((android.widget.TextView) ((android.view.ViewGroup) confirm.findViewById(R.id.llSeatHolder)).getChildAt(0)).getText().toString());
        tap(confirm.findViewById(R.id.tvConfirm));
        // The booking reaches the server asynchronously, so the test waits for the count of stored
        // bookings and then for the success popup's text.
        idleUntil("the booking", () -> server.server.state().all("seat_bookings").size() == 1);
        idleUntil("the success message", () -> "Seat booked successfully.".equals(SpaceScreens.popupText(R.id.tvMessage)));

        JsonObject booking = server.server.state().all("seat_bookings").get(0);
        // The seat is booked for today, because picker() starts from today's date on the calendar.
        assertEquals(iso(new Date()), booking.get("booking_date").getAsString());
        assertEquals("confirmed", booking.get("status").getAsString());
        List<JsonObject> slotsHeld = server.server.state().where("seat_booking_slots", "seat_booking_id", booking.get("id").getAsInt());
        assertEquals(1, slotsHeld.size());
        // One slot is held, for seat id 2, the F2 chosen above.
        assertEquals(2, slotsHeld.get(0).get("seat_id").getAsInt());

        // Advancing the main looper clock by two seconds runs the delayed move to the bookings
        // screen, after which the picker has finished.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SpaceManagementBookingsAndRequestsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, picker.isFinishing());
    }

    @Test
    public void asksForASlotASeatAndTheTermsInTurn() throws Exception {
        BookSpaceDateAndSlotsActivity picker = picker();
        // Unchecking the box makes the terms toast reachable whatever state the box starts in.
        picker.termsCheckBox.setChecked(false);
        tap(picker.binding.bookButton);
        // Each tap below fixes one more step, and the next toast names the next one missing. No
        // booking is stored at any point.
        assertEquals("Please select a slot.", ShadowToast.getTextOfLatestToast());

        RecyclerView slots = laidOut(picker.slotsRecycler);
        tap(slots.getChildAt(1).findViewById(R.id.llSlot));
        tap(picker.binding.bookButton);
        assertEquals("Please select a seat for all selected slots.", ShadowToast.getTextOfLatestToast());

        tap(laidOut(picker.seatsRecycler).getChildAt(0).findViewById(R.id.tvSeat));
        tap(picker.binding.bookButton);
        assertEquals("Please agree to terms and conditions.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.server.state().all("seat_bookings").size());
    }

    @Test
    public void aSeatTakenForTheSlotIsNotOffered() throws Exception {
        String other = SpaceScreens.signIn(server.server, "admin@example.com", "admin123");
        // The admin takes a seat for today's first slot. Booking the same seat again is refused
        // with 422.
        assertEquals(200, SpaceScreens.book(server.server, other, 1, new Date(), 1, 1));
        // the server refuses the same seat for the same slot and day
        assertEquals(422, SpaceScreens.book(server.server, other, 1, new Date(), 1, 1));
        SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
        BookSpaceDateAndSlotsActivity picker = picker();
        tap(laidOut(picker.slotsRecycler).getChildAt(0).findViewById(R.id.llSlot));
        RecyclerView seats = laidOut(picker.seatsRecycler);
        // One of the three seats is taken for that slot, leaving two, with F2 listed first.
        assertEquals(2, seats.getChildCount());
        assertEquals("F2", text(seats.getChildAt(0), R.id.tvSeat));
    }

    /** The date panel shows its own month; leaving the booking screen closes the panel with it. */
    @Test
    public void theDatePanelClosesWithTheScreen() throws Exception {
        BookSpaceDateAndSlotsActivity picker = picker();
        // Tapping the date opens a panel fragment, which hosts its own month in its child fragment
        // manager.
        tap(picker.dateText);
        idleUntil("the panel's month", () -> picker.calendarFragment.isAdded()
                && picker.calendarFragment.getChildFragmentManager().findFragmentById(R.id.frmContainer) != null);
        tap(picker.findViewById(R.id.ivBack));
        assertEquals(true, picker.isFinishing());
        // The controller runs the rest of the lifecycle, and the screen must reach destroyed with
        // the panel added to it.
        screen.pause().stop().destroy();
        assertEquals(true, picker.isDestroyed());
    }
}
