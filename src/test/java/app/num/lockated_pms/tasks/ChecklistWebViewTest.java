/*
 * Runs the checklist web screen for task 7001 under Robolectric as a signed-in technician. It
 * checks the address the web view loads first, then presses back twice. The first press shows that
 * the dialog's positive button keeps the user on the form, and the second that its negative button
 * opens the task details for the same task.
 */
package app.num.lockated_pms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmTask.Activity.ChecklistWebViewActivity;
import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the checklist form opens on the task's question form, and leaving asks first. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistWebViewTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void theFormOpensOnTheTasksQuestionsAndBackAsksBeforeLeaving() {
        // The token that sign-in returns must appear exactly as it is in the loaded address, so it
        // is kept for the check below.
        String token = server.signIn("tech@example.com", "tech1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChecklistWebViewActivity.class).putExtra("taskId", "7001");
        // setup() takes the screen through create, start and resume, so the web view has loaded
        // its first page by the time get() returns.
        ChecklistWebViewActivity activity = Robolectric.buildActivity(ChecklistWebViewActivity.class, intent).setup().get();
        assertEquals("https://portal.example/pms/asset_task_occurrences/7001/question_form?token=" + token + "&mobile_submit=true",
                shadowOf(activity.webView).getLastLoadedUrl());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button keeps the user here: once the looper drains, the dialog has closed
        // and no screen has been started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click posts its work to the main looper, and idling runs that work before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button leaves the form. The new screen gets the id under "TaskId", with a
        // capital T, while this screen was given it under "taskId".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7001", started.getStringExtra("TaskId"));
    }
}
