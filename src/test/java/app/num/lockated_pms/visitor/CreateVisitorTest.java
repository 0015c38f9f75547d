/*
 * Robolectric tests of the create-visitor screen, each run against a TestServer rule that stands
 * in for the backend. open() signs in an occupant, grants storage, builds CreateVisitor and waits
 * until the purpose spinner and flat field both have adapters; every test starts from that state.
 * One test fills the form, answers the gallery request with a result intent and checks the row the
 * server stored in "visitors". Another walks the validation toasts in order and checks that no row
 * was added. The third drives the gallery activities directly and checks the path they return.
 */
package app.num.lockated_pms.visitor;

import static app.num.lockated_pms.visitor.VisitorScreens.idleUntil;
import static app.num.lockated_pms.visitor.VisitorScreens.lastRow;
import static app.num.lockated_pms.visitor.VisitorScreens.pickDialogItem;
import static app.num.lockated_pms.visitor.VisitorScreens.picture;
import static app.num.lockated_pms.visitor.VisitorScreens.tap;
import static app.num.lockated_pms.visitor.VisitorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.core.gallery.ImageListFragment;
import app.core.ui.DatePickerFragment;
import app.core.ui.TimePickerFragment;
import app.num.lockated_pms.FilePickerView.GalleryViewActivity;
import app.num.lockated_pms.FilePickerView.OpenGalleryActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.visitor.activity.CreateVisitor;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: pre-registering an expected visitor on the create-visitor screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateVisitorTest {
    /**
     * The rule is created per test; tests read the server's tables through server.server.state().
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Built fresh by open() before every test.
     */
    private CreateVisitor activity;

    @Before
    public void open() throws Exception {
        // Sign-in comes before the activity is built, because setup() runs the whole start-up
        // lifecycle at once.
        server.signIn("occupant@example.com", "occupant1");
        // Grants storage on the shadow application, so permission checks made by the screen report
        // it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(CreateVisitor.class).setup().get();
        Spinner purposes = activity.findViewById(R.id.mSpinnerCategory);
        AutoCompleteTextView flats = activity.findViewById(R.id.mEditFlatNumber);
        // Both adapters are needed: the first test reads items from the spinner and the flat list
        // straight away.
        idleUntil("purposes and members", () -> purposes.getAdapter() != null && flats.getAdapter() != null);
    }

    @Test
    public void registersAnExpectedVisitorWithPhotoFromTheGallery() throws Exception {
        Spinner purposes = activity.findViewById(R.id.mSpinnerCategory);
        // Position 0 is the "Select Purpose" placeholder, so the real purposes start at 1 and
        // "Other" is last.
        assertEquals("Select Purpose", purposes.getAdapter().getItem(0));
        assertEquals("Meeting", purposes.getAdapter().getItem(1));
        assertEquals("Other", purposes.getAdapter().getItem(purposes.getAdapter().getCount() - 1));
        AutoCompleteTextView flats = activity.findViewById(R.id.mEditFlatNumber);
        // "> 0" rejects both a missing flat (-1) and position 0.
        assertTrue(indexOfFlat(flats, "A-101 - Meera Shah") > 0);

        // "Other" shows the box for a typed purpose
        purposes.setSelection(purposes.getAdapter().getCount() - 1);
        // Spinner selection is delivered through the main looper, so it is drained before the
        // purpose box is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.mEditTextPurpose).isShown());
        type(activity, R.id.mEditTextPurpose, "Plumbing estimate");
        type(activity, R.id.mEditVisitorName, "Nikhil Rao");
        type(activity, R.id.mEditTextMobileNumber, "9811122233");
        type(activity, R.id.mEditGuestFrom, "FixIt");
        type(activity, R.id.mEditVehicleParaOne, "MH");
        // The month is zero-based, so 0 is January; it comes back as "15/1/2031" in expected_at
        // below.
        pickDate(2031, 0, 15);
        // The tap shows a TimePickerFragment tagged "Time Ticker"; the next line calls its
        // onTimeSet directly with 14:05 and a null picker view.
        tap(activity.findViewById(R.id.mTextExpectedTime));
        ((TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("Time Ticker")).onTimeSet(null, 14, 5);

        // the photo: the gallery picker, answered as the platform would
        tap(activity.findViewById(R.id.mImageView));
        pickDialogItem("Gallery");
        // Pops the intent the "Gallery" choice started, which must name GalleryViewActivity.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("guest.png").getAbsolutePath());
        // Sends back a string list under "result", the same extra the gallery picker sets in the
        // last test.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        assertTrue(activity.imageSelected);

        tap(activity.findViewById(R.id.mSubmit));
        // The activity finishes only once submit has gone through, so this wait also waits for the
        // server.
        idleUntil("created", activity::isFinishing);
        JsonObject visitor = lastRow(server.server, "visitors");
        assertEquals("Nikhil Rao", visitor.get("guest_name").getAsString());
        assertEquals("9811122233", visitor.get("guest_number").getAsString());
        assertEquals("Plumbing estimate", visitor.get("visit_purpose").getAsString());
        // Day, one-based month without padding, year, then "T" and the time with a padded minute:
        // 15, 0+1, 2031 and 14:05 give "15/1/2031T14:05".
        assertEquals("15/1/2031T14:05", visitor.get("expected_at").getAsString());
        assertEquals("MH", visitor.get("guest_vehicle_number").getAsString());
        assertTrue(visitor.get("image").getAsString().contains("/uploads/visitors/"));
        assertEquals(3, visitor.get("created_by_id").getAsInt());
    }

    @Test
    public void validationMessagesShowAndNothingIsSent() throws Exception {
        // Row count taken up front; the end of the test compares against it to prove nothing was
        // sent.
        int before = server.server.state().all("visitors").size();
        // Each submit fixes one field to reach the next message, so the toasts follow the screen's
        // order of checks: name, date, time, purpose, then mobile. The short number typed below is
        // reported only after purpose.
        tap(activity.findViewById(R.id.mSubmit));
        assertEquals("Please enter visitor name", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.mEditVisitorName, "Nikhil Rao");
        type(activity, R.id.mEditTextMobileNumber, "98111");
        tap(activity.findViewById(R.id.mSubmit));
        assertEquals("Please select expected date", ShadowToast.getTextOfLatestToast());
        pickDate(2031, 0, 15);
        tap(activity.findViewById(R.id.mSubmit));
        assertEquals("Please select expected time", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.mTextExpectedTime));
        ((TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("Time Ticker")).onTimeSet(null, 9, 30);
        tap(activity.findViewById(R.id.mSubmit));
        assertEquals("Please select visit purpose", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.mSpinnerCategory)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.mSubmit));
        // "98111" has five digits and is refused as a mobile number.
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());

        // a time already past on today's date is refused
        Calendar today = Calendar.getInstance();
        // Today's date with 00:00 gives a time already past, unless the test runs exactly at
        // midnight.
        pickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        tap(activity.findViewById(R.id.mTextExpectedTime));
        ((TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("Time Ticker")).onTimeSet(null, 0, 0);
        // This toast appears on setting the time, with no submit.
        assertEquals("Expected time passed", ShadowToast.getTextOfLatestToast());
        // The field keeps its "Expected Time" placeholder, so the refused time is not shown.
        assertEquals("Expected Time", VisitorScreens.text(activity, R.id.mTextExpectedTime));
        assertFalse(activity.isFinishing());
        assertEquals(before, server.server.state().all("visitors").size());
    }

    @Test
    public void theGalleryPickerReturnsTheTappedPicture() throws Exception {
        // "select_count" 1 asks the picker for a single item.
        Intent open = new Intent(activity, GalleryViewActivity.class).putExtra("title", "Select media").putExtra("select_count", 1);
        GalleryViewActivity gallery = Robolectric.buildActivity(GalleryViewActivity.class, open).setup().get();
        assertEquals("Select media", gallery.getTitle().toString());
        // Robolectric's media store has no folders, so the empty message shows.
        assertTrue(gallery.findViewById(R.id.folderEmptyText).isShown());

        String path = picture("shelf.png").getAbsolutePath();
        // mediaPaths and selectionFlags are static and outlive a test, so they are cleared, then
        // seeded with one path and one unselected flag.
        ImageListFragment.mediaPaths.clear();
        ImageListFragment.mediaPaths.add(path);
        ImageListFragment.selectionFlags.clear();
        ImageListFragment.selectionFlags.add(Boolean.FALSE);
        OpenGalleryActivity grid = Robolectric.buildActivity(OpenGalleryActivity.class,
                new Intent(activity, OpenGalleryActivity.class).putExtra("FROM", "Images")).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recycler_view);
        // Robolectric does no layout pass by itself; without measure and layout the grid has no
        // children and getChildAt(0) would be null.
        cells.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 900, 1600);
        View cell = cells.getChildAt(0);
        // The cell's centre. A down and an up there, 50 ms apart, make one tap.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        cells.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling, which finishes the grid with the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(path, shadowOf(grid).getResultIntent().getStringArrayListExtra("result").get(0));
        // selectedPaths is static, so it is emptied for the tests that follow.
        OpenGalleryActivity.selectedPaths.clear();
    }

    /**
     * Taps the date row, then calls onDateSet on the fragment tagged "DatePicker" with a
     * zero-based month, and drains the looper so the screen shows the date.
     */
    private void pickDate(int year, int month, int day) {
        tap(activity.findViewById(R.id.rlExpectedDate));
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, year, month, day);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search of the adapter by label; -1 when absent. For a list of three with the label
     * last, it returns 2.
     */
    private static int indexOfFlat(AutoCompleteTextView flats, String label) {
        for (int i = 0; i < flats.getAdapter().getCount(); i++) {
            if (label.equals(flats.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
