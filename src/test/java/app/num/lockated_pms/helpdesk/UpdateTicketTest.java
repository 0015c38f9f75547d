/*
 * Has an admin change a seeded ticket's status and priority through
 * PendingComplaintsDetailViewActivity and checks the stored row. The test waits for both the
 * ticket detail and all five helpdesk statuses, then opens the update dialog, picks spinner
 * entries, submits and confirms.
 */
package app.num.lockated_pms.helpdesk;

import static app.num.lockated_pms.helpdesk.HelpdeskScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

/** Job 9: an admin changes a ticket's status and priority. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTicketTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void adminChangesStatusAndPriority() throws Exception {
        server.signIn("admin@example.com", "admin123");
        JsonObject ticket = HelpdeskScreens.ticket(server.server.state(), 3, "Tap leaks", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingComplaintsDetailViewActivity.class);
        intent.putExtra("complaint_id", ticket.get("id").getAsString());
        PendingComplaintsDetailViewActivity activity = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class, intent).setup().get();
        idleUntil("the ticket and statuses", () -> activity.ticketDetail != null && activity.helpdeskStatuses.size() == 5);

        activity.findViewById(R.id.mUpdateTicket).performClick();
        // Idling runs the dialog fragment's show transaction, so getDialog returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateComplaint");
        Dialog dialog = update.getDialog();
        ((Spinner) dialog.findViewById(R.id.mSpinnerStatus)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.mSpinnerPriority)).setSelection(1);
        // Spinner selection callbacks run from the main looper, so the choices take effect only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.mSubmitHelpdesk).performClick();
        // Submitting asks for confirmation in a second dialog, and its confirm view sends the
        // update.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTXT).performClick();
        // The update writes one complaint log, used as the sign the request has finished.
        idleUntil("the update", () -> server.server.state().all("complaint_logs").size() == 1);
        JsonObject stored = server.server.state().byId("complaints", ticket.get("id").getAsInt());
        // Status entry 2 is expected to store status_id 2, and priority entry 1 to store P1.
        assertEquals(2, stored.get("status_id").getAsInt());
        assertEquals("P1", stored.get("priority").getAsString());
    }
}
