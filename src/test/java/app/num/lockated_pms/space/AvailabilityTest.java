/*
 * Checks the space-booking calendar against the TestServer rule. Bookings made straight through
 * SpaceScreens.book before the screen opens must show up as marked days, as lower seat counts for
 * other users, and in the weekly quota text. Each test signs in first, because calendar() opens a
 * screen that loads data as that user. day(1) is tomorrow and day(-2) lies in the past, so the
 * tests hold whatever day they run on. chooseTowerAndFloor picks the building and floor by
 * position before the category tiles are read.
 */
package app.num.lockated_pms.space;

import static app.num.lockated_pms.space.SpaceScreens.book;
import static app.num.lockated_pms.space.SpaceScreens.calendar;
import static app.num.lockated_pms.space.SpaceScreens.chooseTowerAndFloor;
import static app.num.lockated_pms.space.SpaceScreens.day;
import static app.num.lockated_pms.space.SpaceScreens.laidOut;
import static app.num.lockated_pms.space.SpaceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdelor.calendar.BookingCalendarFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1: seats per category for a date, tower and floor; booked days marked; the weekly quota; past days refused. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Drops the time of day and turns Calendar's zero-based month into the one-based month
     * DateTime uses. Month index 2 becomes 3, at 00:00, so a Date read at any hour finds the same
     * map key.
     */
    private static DateTime dateTime(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return new DateTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
    }

    @Test
    public void showsSeatsOfTheChosenFloorAndMarksBookedDays() throws Exception {
        String token = SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
        // The server's 200 confirms the booking exists before the calendar loads its month.
        assertEquals(200, book(server.server, token, 1, day(1), 1, 1));
        BookSpaceCalendarActivity activity = calendar();
        BookingCalendarFragment month = (BookingCalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
        // A background on tomorrow's cell marks this user's own booking.
        assertNotNull(month.getBackgroundForDateTimeMap().get(dateTime(day(1))));
        assertEquals("Select Tower", activity.towerText.getText().toString());

        chooseTowerAndFloor(activity, 0, 0);
        assertEquals("Tower A", activity.towerText.getText().toString());
        assertEquals("Ground Floor", activity.floorText.getText().toString());
        RecyclerView tiles = laidOut(activity.facilitiesRecycler);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        // The ground floor of Tower A has two category tiles. The first, Flexi desk, shows 0
        // booked and 3 of 3 available for the date shown.
        assertEquals(2, tiles.getChildCount());
        assertEquals("Flexi desk", text(tiles.getChildAt(0), R.id.tvFacilityName));
        assertEquals("0", text(tiles.getChildAt(0), R.id.tvBookedValue));
        assertEquals("3", text(tiles.getChildAt(0), R.id.tvAvailableValue));
        assertEquals("3", text(tiles.getChildAt(0), R.id.tvTotalValue));
        assertEquals("Cabin", text(tiles.getChildAt(1), R.id.tvFacilityName));
        // tomorrow's booking counts in this week unless tomorrow starts the next one
        int used = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : 1;
        assertEquals(used + " of 2 days used for the week", activity.daysUsedText.getText().toString());
        assertEquals(View.VISIBLE, activity.daysUsedText.getVisibility());
        assertEquals(View.GONE, activity.sendRequestLayout.getVisibility());
    }

    @Test
    public void aBookedSeatIsNoLongerFreeThatDay() throws Exception {
        String token = SpaceScreens.signIn(server.server, "admin@example.com", "admin123");
        assertEquals(200, book(server.server, token, 1, day(1), 1, 2));
        BookSpaceCalendarActivity activity = calendar();
        // Runs pending fragment transactions so the month fragment exists before it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        BookingCalendarFragment month = (BookingCalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
        // Calls the listener directly, standing in for a tap on tomorrow's cell with no cell view.
        month.getCaldroidListener().onSelectDate(day(1), null);
        // Selecting a date loads the buildings behind a progress dialog, so the dialog closing
        // marks the reply.
        SpaceScreens.idleUntil("buildings", () -> !activity.progressDialog.isShowing());
        // the day's booking is listed, and the tower and floor choice is hidden
        RecyclerView bookings = laidOut(activity.bookingsRecycler);
        assertEquals(1, bookings.getChildCount());
        assertEquals("Flexi desk", text(bookings.getChildAt(0), R.id.tvIxdeLorTitle));
        assertEquals(View.GONE, activity.towerFloorLayout.getVisibility());
        // another user sees one seat fewer that day
        String other = SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
        assertNotNull(other);
        BookSpaceCalendarActivity second = calendar();
        BookingCalendarFragment secondMonth = (BookingCalendarFragment) second.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
        // The admin's booking leaves no mark on this user's month, so days are marked only for the
        // signed-in user's own bookings.
        assertNull(secondMonth.getBackgroundForDateTimeMap().get(dateTime(day(1))));
        secondMonth.getCaldroidListener().onSelectDate(day(1), null);
        SpaceScreens.idleUntil("buildings", () -> !second.progressDialog.isShowing());
        chooseTowerAndFloor(second, 0, 0);
        RecyclerView tiles = laidOut(second.facilitiesRecycler);
        assertEquals("1", text(tiles.getChildAt(0), R.id.tvBookedValue));
        // Of the 3 Flexi desk seats, the admin's booking takes 1, leaving 2 free that day.
        assertEquals("2", text(tiles.getChildAt(0), R.id.tvAvailableValue));
    }

    @Test
    public void pastDaysCannotBeBooked() throws Exception {
        SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
        BookSpaceCalendarActivity activity = calendar();
        BookingCalendarFragment month = (BookingCalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
        month.getCaldroidListener().onSelectDate(day(-2), null);
        SpaceScreens.idleUntil("buildings", () -> !activity.progressDialog.isShowing());
        chooseTowerAndFloor(activity, 0, 0);
        // Picking a tower and floor for a past date is refused with a toast, and neither the tiles
        // nor the tower and floor choice are shown.
        assertEquals("Cant book past dates", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.facilitiesRecycler.getVisibility());
        assertEquals(View.GONE, activity.towerFloorLayout.getVisibility());
    }

    /** Coming back to the calendar (from the bookings screen) reloads its month; the back icon closes it. */
    @Test
    public void reloadsOnReturnAndClosesFromTheBackIcon() throws Exception {
        SpaceScreens.signIn(server.server, "occupant@example.com", "occupant1");
        ActivityController<BookSpaceCalendarActivity> screen = Robolectric.buildActivity(BookSpaceCalendarActivity.class).setup();
        BookSpaceCalendarActivity activity = calendar(screen);
        // The current month fragment is kept so a replaced one can be told apart after resuming.
        Object month = activity.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
        // Pausing and resuming is what a return from another screen does. The wait ends once the
        // container holds a different fragment instance, meaning the month was rebuilt.
        screen.pause().resume();
        SpaceScreens.idleUntil("the reloaded month", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frmContainer) != month);
        SpaceScreens.tap(activity.backIcon);
        assertTrue(activity.isFinishing());
        // Finishing does not destroy the activity by itself here, so the controller drives the
        // rest of the lifecycle.
        screen.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
