/*
 * Runs the task details screen against the signed-in test server for tasks 7001 and 7002. It
 * covers a plain check-in, a QR check-in whose code must match the task's asset, verification with
 * a code sent to the supervisor, and fetching the job sheet. Each test opens the screen through
 * open, which saves the supervisors preference first. The test then acts on the screen and checks
 * both its views and the task row stored on the server, read through stored.
 */
package app.num.lockated_pms.tasks;

import static app.num.lockated_pms.tasks.TaskScreens.idleUntil;
import static app.num.lockated_pms.tasks.TaskScreens.post;
import static app.num.lockated_pms.tasks.TaskScreens.tap;
import static app.num.lockated_pms.tasks.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;
import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.mukesh.OtpView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: opening a task, checking in, printing its job sheet and verifying it with a supervisor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesAvailability.class, instrumentedPackages = "com.google.android.gms.common")
public class TaskDetailsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Kept from sign-in because the form post in the verification test must carry it.
     */
    private String token;

    @Before
    public void signInWithLocationOn() {
        token = server.signIn("tech@example.com", "tech1234");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on in setup, so it is already on when open builds the
        // screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens the task as a tap on its row does: the row saves the task's supervisors first. */
    private TaskDetailsActivity open(String id) throws Exception {
        // The key is the task id followed by "Supervisors". Its value is a JSON array holding one
        // supervisor with id 1.
        new AppPreferences(RuntimeEnvironment.getApplication())
                .putPreference(id + "Supervisors", "[{\"id\":1,\"firstname\":\"Asha\",\"lastname\":\"Rao\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("TaskId", id);
        TaskDetailsActivity activity = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        // setup() only starts loading the task, so open waits until the task has arrived before
        // returning.
        idleUntil("the task", () -> activity.task != null);
        return activity;
    }

    /** The next screen the activity opened, past the system's permission requests. */
    private static Intent startedScreen(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // Intents with no component are taken off the queue. The first intent that has one is only
        // peeked, so it stays queued, and null comes back once the queue runs out.
        while (intent != null && intent.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
            intent = shadowOf(activity).peekNextStartedActivity();
        }
        return intent;
    }

    private JsonObject stored(String id) {
        // The verification test uses the same lookup to change a row directly.
        return server.server.state().byId("task_occurrences", id);
    }

    @Test
    public void checkingInStartsTheTaskAndOpensItsChecklist() throws Exception {
        TaskDetailsActivity activity = open("7001");
        assertEquals("Fire Pump 1", text(activity.getWindow().getDecorView(), R.id.mTaskAssetName));
        assertEquals("Open", activity.statusView.getText().toString());
        assertEquals("PPM", activity.serviceTypeView.getText().toString());

        tap(activity.checkInView);
        // Task 7001 checks in without a scan. The checklist screen opens once the server has
        // replied.
        idleUntil("the checklist", () -> startedScreen(activity) != null);
        Intent started = startedScreen(activity);
        assertEquals(ChecklistWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7001", started.getStringExtra("taskId"));
        assertEquals("CHECK OUT", activity.checkInView.getText().toString());
        // The button now reads check-out, and the stored row is in progress.
        assertEquals("Work In Progress", stored("7001").get("status").getAsString());
    }

    @Test
    public void aQrCheckInRefusesAnotherAssetsCode() throws Exception {
        // Both permissions are granted up front so the scanner can be started from the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA);
        TaskDetailsActivity activity = open("7002");
        tap(activity.checkInView);
        // Task 7002 checks in by QR code, so the tap opens the scanner instead of the checklist.
        assertEquals("com.google.zxing.client.android.SCAN", startedScreen(activity).getAction());

        Intent scanned = new Intent().putExtra("SCAN_RESULT", "9001");
        // The scan result is handed to onActivityResult with the scanner's request code, the way
        // the scanner would return it.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanned);
        assertEquals("You Are Scanning Wrong Asset ", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the stored row without any status.
        assertFalse(stored("7002").has("status"));

        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "9002"));
        // 9002 is the code this test expects for task 7002, so the task starts.
        idleUntil("the start", () -> stored("7002").has("status"));
        assertEquals("Work In Progress", stored("7002").get("status").getAsString());
    }

    @Test
    public void aQrCheckInInsideTheSiteStartsTheScan() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA);
        TaskDetailsActivity activity = open("7002");
        // the geofence service reports entering the site
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("GEOFENCE").putExtra("message", true));
        // Local broadcasts are delivered through the main looper, so it is idled before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        tap(activity.checkInView);
        assertEquals("com.google.zxing.client.android.SCAN", startedScreen(activity).getAction());
    }

    @Test
    public void aClosedTaskIsVerifiedWithTheCodeTextedToItsSupervisor() throws Exception {
        // The row is put in progress directly, the state a check-in leaves, so that posting the
        // form afterwards closes the task.
        server.server.state().byId("task_occurrences", "7001").addProperty("status", "Work In Progress");
        // the checklist web page posts its form
        assertEquals(200, post(server.server, "/pms/asset_task_occurrences/7001/question_form", token,
                "{\"answers\":{\"pressure\":\"7\",\"leaks\":\"No\"}}"));
        // After the form is posted, the server holds a code for the supervisor's number, and the
        // test reads it back by that number.
        String code = server.otp("9000000001");
        assertNotNull(code);

        TaskDetailsActivity activity = open("7001");
        assertEquals("Closed", activity.statusView.getText().toString());
        tap(activity.verifyButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spnSupervisors)).setSelection(1);
        ((OtpView) dialog.findViewById(R.id.otp_view)).setText("00000");
        // Idling lets the spinner report its selection and the typed code settle before submit.
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog.findViewById(R.id.btnSubmit));
        // A wrong five-digit code is refused with a toast, and the same dialog is used again for
        // the second try.
        idleUntil("the refusal", () -> "The OTP is not valid.".equals(ShadowToast.getTextOfLatestToast()));

        ((OtpView) dialog.findViewById(R.id.otp_view)).setText(code);
        tap(dialog.findViewById(R.id.btnSubmit));
        idleUntil("the verified card", () -> activity.verifiedCard.getVisibility() == View.VISIBLE);
        // The right code closes the dialog, shows the verified card with the chosen supervisor's
        // name, and marks the stored row verified.
        assertFalse(dialog.isShowing());
        assertEquals("Asha Rao", activity.tvVerifiedBy.getText().toString());
        assertTrue(stored("7001").get("verified").getAsBoolean());
    }

    @Test
    public void theJobSheetIsFetchedWithoutItsScripts() throws Exception {
        TaskDetailsActivity activity = open("7001");
        tap(activity.printImage);
        // The print icon fetches the job sheet, and the HTML the screen keeps has no script tags.
        idleUntil("the job sheet", () -> activity.jobSheetHtml != null);
        assertTrue(activity.jobSheetHtml.contains("Job sheet #7001"));
        assertFalse(activity.jobSheetHtml.contains("<script"));
    }
}
