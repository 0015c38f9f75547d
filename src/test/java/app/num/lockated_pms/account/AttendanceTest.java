/*
 * Runs the attendance screen against the TestServer for a full punch-in and punch-out cycle with a
 * work log, and for a punch-in refused at a site that requires a photo. Each test signs a user in
 * first, then builds the activity through open. The checks cover both the labels on screen and the
 * attendance rows the server stored.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.idleFor;
import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static app.num.lockated_pms.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.pmsAttendance.PmsAttendanceActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 8: punching in and out on the attendance screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class AttendanceTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Each call builds a new activity, so reopening the screen later runs its start-up requests
     * again.
     */
    private PmsAttendanceActivity open() throws InterruptedException {
        PmsAttendanceActivity activity = Robolectric.buildActivity(PmsAttendanceActivity.class).setup().get();
        // the attendance info reply changes nothing while nothing is punched today
        idleFor(500);
        return activity;
    }

    @Test
    public void punchInThenPunchOutWithTheWorkLog() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        PmsAttendanceActivity activity = open();
        tap(activity, R.id.mBtnPunchIn);
        idleUntil("punch-in reply", () -> activity.findViewById(R.id.mBtnPunckOK).getVisibility() == View.VISIBLE);
        JsonObject row = server.server.state().all("attendances").get(0);
        // The server stores times with milliseconds and a zone offset; reformatted as 12-hour
        // time, a stored 09:05 gives the expected label "Punched in at 09:05 AM".
        Date punchedIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(row.get("punched_in_at").getAsString());
        assertEquals("Punched in at " + new SimpleDateFormat("hh:mm a").format(punchedIn), text(activity, R.id.runnigDate));
        assertEquals("punched_in", row.get("status").getAsString());
        // User id 2 is the tech account signed in above.
        assertEquals(2, row.get("user_id").getAsInt());
        tap(activity, R.id.mBtnPunckOK);
        // Tapping OK after the reply closes the screen.
        assertTrue(activity.isFinishing());

        // back on the screen later: the check-out card asks for the day's work log
        PmsAttendanceActivity again = open();
        // On this second opening the info reply finds today's open punch-in, so the check-out card
        // appears.
        idleUntil("open attendance", () -> again.findViewById(R.id.mCardViewCheckOut).getVisibility() == View.VISIBLE);
        // Hours and minutes worked so far, such as "0 hrs 1 mins" for a quick run.
        assertTrue(text(again, R.id.mTotalHoursTXT).matches("\\d+ hrs \\d+ mins"));
        ((EditText) again.findViewById(R.id.editText)).setText("Checked the pumps");
        tap(again, R.id.mBtnPunchOut);
        idleUntil("punch-out reply", () -> text(again, R.id.runnigDate).startsWith("Punched out for the day at "));
        // row is the object read before the punch-out, so these checks pass only if the server's
        // state updates that same object.
        assertEquals("punched_out", row.get("status").getAsString());
        assertEquals("Checked the pumps", row.get("work_log").getAsString());
        // After a punch-out the app stores check-in flag 4 in its preferences.
        assertEquals("4", new AppPreferences(again).getCheckInFlag());
    }

    @Test
    public void aSiteThatAsksForAPhotoRefusesAPunchInWithoutOne() throws Exception {
        // Lakeside Park (site 12) asks for a photo; the camera is not answered here
        server.signIn("occadmin@example.com", "occadmin1");
        PmsAttendanceActivity activity = open();
        tap(activity, R.id.mBtnPunchIn);
        // No reply changes a view that could be waited on, so the test runs the looper for a fixed
        // second before checking.
        idleFor(1000);
        // the refusal closes the progress dialog and says so
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // No photo was taken, so no encoded image is held and the server stored no attendance row.
        assertNull(activity.imageBase64);
        assertTrue(server.server.state().all("attendances").isEmpty());
    }
}
