/*
 * Drives the table-booking form under Robolectric against a local test server. Each test signs in,
 * opens the form on restaurant 1 as the list screen hands it on, and fills the date picker, the
 * time picker and the people field through fill. The tests cover three cases: a booking that hands
 * off to the response screen and stores one table_bookings record, form refusals for a missing day
 * or zero people, and a refusal for a time before opening.
 */
package app.num.lockated_pms.food;

import static app.num.lockated_pms.food.FoodScreens.idleUntil;
import static app.num.lockated_pms.food.FoodScreens.started;
import static app.num.lockated_pms.food.FoodScreens.tap;
import static app.num.lockated_pms.food.FoodScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.food_and_beverages.activity.BookTableActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.ResponseRedirectActivity;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: booking a table at a restaurant. */
@RunWith(RobolectricTestRunner.class)
public class BookTableTest {
    /**
     * Each test gets its own server, and its state() is read after the UI acts to check what the
     * app posted.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Built fresh in openForm before every test, and every tap and read in the tests goes through
     * this instance.
     */
    private BookTableActivity form;
    /**
     * Starts as the current moment and is moved on one day in openForm. It fills the picker and
     * also formats both the expected display date and the stored date.
     */
    private final Calendar tomorrow = Calendar.getInstance();

    @Before
    public void openForm() throws Exception {
        // The token is used here only to fetch restaurant 1 the way the list screen receives it.
        String token = FoodScreens.signIn(server.server, "occupant@example.com", "occupant1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTableActivity.class)
                .putExtra("restaurant", FoodScreens.restaurant(server.server, token, 1));
        // setup() takes the activity through create, start and resume, so its views can be tapped
        // at once.
        form = Robolectric.buildActivity(BookTableActivity.class, intent).setup().get();
        // The form never reads this calendar. It only sees the values that fill copies into the
        // pickers.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    }

    /** Picks tomorrow and the time in the form's pickers, and the number of people. */
    private void fill(int hour, int minute, String people) {
        // Tapping the field opens a date picker, and getLatestDialog finds it because it is the
        // newest dialog shown.
        tap(form, R.id.edtWhatDayValue);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the month needs
        // no shift.
        day.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Only the positive button delivers the picked date to the form. Updating the picker alone
        // leaves the field empty.
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(form, R.id.edtWhatTimeValue);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, e.g. 13 for one in the afternoon.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper so the dialogs settle before the people field
        // is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edtPeopleValue)).setText(people);
    }

    @Test
    public void bookATable() throws Exception {
        // Confirms the restaurant passed in the intent reached the header.
        assertEquals("Spice Court", text(form, R.id.tvRestaurantName));
        fill(13, 5, "4");
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()), text(form, R.id.edtWhatDayValue));
        // Shows that the form keeps the 24-hour hour and only appends a suffix, so 13:05 is shown
        // as "13:05 pm".
        assertEquals("13:05 pm", text(form, R.id.edtWhatTimeValue));
        ((EditText) form.findViewById(R.id.edtAdditionalRequestsValue)).setText("Window seat");
        // The booking goes over the network, so the test waits until the next activity has been
        // started instead of asserting straight after the tap.
        tap(form, R.id.btnBookTable);
        idleUntil("booking", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent result = started(form);
        assertEquals(ResponseRedirectActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("TABLE_BOOKING", result.getStringExtra("from"));
        // The form finishes itself after the hand-off, so back does not return to it.
        assertTrue(form.isFinishing());

        // The stored date is the displayed dd/MM/yyyy day rewritten as yyyy-MM-dd.
        List<JsonObject> bookings = server.server.state().all("table_bookings");
        assertEquals(1, bookings.size());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), bookings.get(0).get("on_date").getAsString());
        assertEquals(4, bookings.get(0).get("people").getAsInt());
        assertEquals("Window seat", bookings.get(0).get("requests").getAsString());

        // Built from the exact intent the form started, TABLE_BOOKING extra included.
        ResponseRedirectActivity done = Robolectric.buildActivity(ResponseRedirectActivity.class, result).setup().get();
        assertEquals("Your table has been booked successfully.", text(done, R.id.getBookingMessage));
    }

    @Test
    public void theFormAsksForADayAndPeopleFirst() {
        // On an untouched form the day check comes first, so this toast appears before any people
        // check.
        tap(form, R.id.btnBookTable);
        assertEquals("Please select a day to book table.", ShadowToast.getTextOfLatestToast());
        // With a day and a time chosen, "0" people gets past the day check to the next one.
        fill(13, 5, "0");
        tap(form, R.id.btnBookTable);
        assertEquals("Atleast one person should be selected for booking a table.", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts another screen.
        assertNull(started(form));
    }

    @Test
    public void aTimeOutsideOpeningHoursIsRefused() throws Exception {
        // 7:30 is before the 9:00 AM opening. The refusal toast is waited for rather than read at
        // once, and afterwards no booking exists on the server.
        fill(7, 30, "2");
        tap(form, R.id.btnBookTable);
        idleUntil("refusal", () -> "The restaurant is open from 9:00 AM to 11:00 PM.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(form));
        assertTrue(server.server.state().all("table_bookings").isEmpty());
    }
}
