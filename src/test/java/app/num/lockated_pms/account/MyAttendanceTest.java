/*
 * Drives the attendance month calendar against the TestServer rule, whose in-memory state the
 * tests fill with attendance rows either before or after MyAttendanceActivity opens. Each test
 * signs in first and then finds the MyAttendanceFragment in the activity's container. Records
 * reach the fragment's adapter from the server without blocking the test, so the tests wait on
 * them with idleUntil. Day cells are found by adapter position, worked out from the adapter's
 * leadingCount, and tapped to open the day dialog, whose text the tests read back. A row inserted
 * after a month has loaded shows only once that month is fetched again.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.laidOut;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static app.num.lockated_pms.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.listeners.AttendanceRefreshListener;
import app.num.lockated_pms.Home.account.fragment.MyAttendanceFragment;
import app.num.lockated_pms.Home.account.my_attendance_models.Activity.MyAttendanceActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Job 9: the month calendar of the user's attendance. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own TestServer
     * instance, and the field has to be public for the rule to apply.
     */
    @Rule
    public TestServer server = new TestServer();

    /** An attendance the server holds for the technician on the given day at 09:30. */
    private void attendedOn(Calendar day) {
        // This changes the caller's Calendar, which is why the first test passes a clone; only the
        // hour and minute are set, so the seconds and milliseconds stay as they were.
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 30);
        // The Z in the pattern writes a numeric zone offset, so the stored instant is the device's
        // local 09:30, and the dialog shows that time back.
        String in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(day.getTime());
        JsonObject row = new JsonObject();
        // The rows belong to user 2, the technician these tests sign in as; with status punched_in
        // and no punch-out time, the out column later reads Not Available.
        row.addProperty("user_id", 2);
        row.addProperty("punched_in_at", in);
        row.addProperty("status", "punched_in");
        // The row goes straight into the server's table, so a screen that has already loaded the
        // month does not see it until it fetches again.
        server.server.state().insert("attendances", row);
    }

    @Test
    public void previousMonthShowsTheDaysAttendedAndTheirTimes() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        Calendar lastMonth = Calendar.getInstance();
        // Going back a month and then setting day 5 keeps the date valid in every month, because
        // add clamps the day: for example, from the 31st of a month that follows a 30-day month,
        // add gives the 30th, and set(5) then gives the 5th.
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 5);
        // A clone is passed so that the hour change made in attendedOn stays off lastMonth.
        attendedOn((Calendar) lastMonth.clone());

        // setup() takes the activity through create, start, resume and visible, so the fragment
        // has already asked for the current month by now.
        MyAttendanceActivity activity = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        MyAttendanceFragment fragment = (MyAttendanceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.myAttendanceContainer);
        // the current month holds nothing, and next stays off
        assertFalse(activity.findViewById(R.id.ivNextMonth).isEnabled());
        // Moving back a month changes both the header and the month whose records are fetched.
        tap(activity, R.id.ivPreviousMonth);
        String monthName = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(lastMonth.getTime());
        assertEquals(monthName, text(activity, R.id.tvMonthYear));
        // Exactly one record is expected here: the row inserted above.
        idleUntil("last month's records", () -> fragment.attendanceAdapter.records != null
                && fragment.attendanceAdapter.records.size() == 1);
        // Once the calendar is on a past month, next is enabled, which is the opposite of the
        // check made on the current month.
        assertTrue(activity.findViewById(R.id.ivNextMonth).isEnabled());

        // the 5th of the month: its cell sits after the weekday row and the leading days
        RecyclerView grid = activity.findViewById(R.id.rvCalendar);
        // The sum treats positions 0 to 6 as the weekday row and places the leadingCount blank
        // cells after it, so day d sits at 6 + leadingCount + d; with 3 leading cells, for
        // example, the 5th is at position 14.
        int position = 6 + fragment.attendanceAdapter.leadingCount + 5;
        // Measuring the grid and laying it out by hand in a tall 700 by 3000 box binds the lower
        // rows too, so looking up a holder by position does not return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 700, 3000);
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        // The dots show on a day that has a record.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.presentDots).getVisibility());
        cell.findViewById(R.id.mCalenderView).performClick();
        // The latest dialog is the one the cell click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String day = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(lastMonth.getTime());
        assertEquals("Date : " + day, ((TextView) dialog.findViewById(R.id.tvDate)).getText().toString());
        TextView in = (TextView) ((LinearLayout) dialog.findViewById(R.id.inTimeLayout)).getChildAt(0);
        // This is a prefix check, because the in text may continue after the minutes; the text
        // itself is passed as the failure message.
        assertTrue(in.getText().toString(), in.getText().toString().startsWith(day + " 09:30"));
        TextView out = (TextView) ((LinearLayout) dialog.findViewById(R.id.outTimeLayout)).getChildAt(0);
        // The seeded row has no punch-out time.
        assertEquals("Not Available", out.getText().toString());
    }

    @Test
    public void aDayTappedBeforeTheRecordsComeShowsItsDate() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // the screen opens and the month's records are still on their way
        MyAttendanceActivity activity = Robolectric.buildActivity(MyAttendanceActivity.class).create().start().resume().get();
        MyAttendanceFragment fragment = (MyAttendanceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.myAttendanceContainer);
        assertNull(fragment.attendanceAdapter.records);

        Calendar today = Calendar.getInstance();
        RecyclerView grid = laidOut(activity.findViewById(R.id.rvCalendar));
        // This is the same position sum as in the first test, here for today's day of the month.
        int position = 6 + fragment.attendanceAdapter.leadingCount + today.get(Calendar.DAY_OF_MONTH);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mCalenderView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String day = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(today.getTime());
        // The tapped day's date is shown even with no records loaded, so opening the dialog does
        // not wait for the server.
        assertEquals("Date : " + day, ((TextView) dialog.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void pullingToRefreshShowsARecordMadeSince() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        MyAttendanceActivity activity = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        MyAttendanceFragment fragment = (MyAttendanceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.myAttendanceContainer);
        // Waiting for the first load before inserting means the new row can only appear through
        // the refresh.
        idleUntil("this month's records", () -> fragment.attendanceAdapter.records != null);
        // The row is for today at 09:30, which always falls in the month on screen.
        attendedOn(Calendar.getInstance());

        // the pull, as the widget hands it to the screen's refresh listener
        new AttendanceRefreshListener(fragment).onRefresh();
        // A size of 1 shows that the refresh fetched the month again and picked up the row
        // inserted after the first load.
        idleUntil("the new record", () -> fragment.attendanceAdapter.records != null
                && fragment.attendanceAdapter.records.size() == 1);
    }
}
