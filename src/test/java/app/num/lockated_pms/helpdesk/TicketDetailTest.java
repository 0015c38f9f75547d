/*
 * Opens HelpDeskDetailViewActivity for tickets seeded into the test server and checks what the
 * poster sees and can do: the detail labels, adding a comment, refusing an empty one, and rating
 * then reopening a closed ticket. open passes the ticket id as a string extra and waits until
 * ticketDetail is filled, which marks the detail reply as handled. Every test seeds and reads
 * through the State captured after the @Before sign-in. Outcomes are checked both on screen and in
 * the server's complaints, complaint_logs and complaint_feedbacks rows.
 */
package app.num.lockated_pms.helpdesk;

import static app.num.lockated_pms.helpdesk.HelpdeskScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;
import stub.server.State;

/** Jobs 5 to 8: the poster sees a ticket, comments, reopens a closed one and rates it. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Captured once per test, after sign-in.
     */
    private State state;

    @Before
    public void signIn() {
        server.signIn("occupant@example.com", "occupant1");
        state = server.server.state();
    }

    private HelpDeskDetailViewActivity open(JsonObject ticket) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDeskDetailViewActivity.class);
        intent.putExtra("complaint_id", ticket.get("id").getAsString());
        HelpDeskDetailViewActivity activity = Robolectric.buildActivity(HelpDeskDetailViewActivity.class, intent).setup().get();
        // ticketDetail stays null until the detail reply is handled, so the labels are only read
        // after this.
        idleUntil("the ticket", () -> activity.ticketDetail != null);
        return activity;
    }

    private static String text(HelpDeskDetailViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTicketAndPostsAComment() throws Exception {
        JsonObject ticket = HelpdeskScreens.ticket(state, 3, "Tap leaks", 1);
        HelpDeskDetailViewActivity activity = open(ticket);
        // A ticket with status 1 reads Pending; category 1, building 101 and floor 1002 resolve to
        // names, urgency 1 reads High, and assigned_to 0 reads Not Available.
        assertEquals("Pending", text(activity, R.id.mStatusMainLable));
        assertEquals("Electrical/Wiring", text(activity, R.id.mTextCategory));
        assertEquals("Tower A/First Floor", text(activity, R.id.mBuildingFloorTXT));
        assertEquals("High", text(activity, R.id.isUrgentTextLable));
        assertEquals("Not Available", text(activity, R.id.mAssignedTo));
        // Reopening is hidden for a ticket that is not closed.
        assertEquals(View.GONE, activity.findViewById(R.id.reopenBTN).getVisibility());

        ((EditText) activity.findViewById(R.id.mEditCommentTitle)).setText("Still leaking");
        activity.findViewById(R.id.commentButtonAdd).performClick();
        // The new comment shows as one row in mCommentContainer once the server answers, and is
        // stored as a complaint log.
        idleUntil("the comment row", () -> ((android.view.ViewGroup) activity.findViewById(R.id.mCommentContainer)).getChildCount() == 1);
        List<JsonObject> logs = state.all("complaint_logs");
        assertEquals("Still leaking", logs.get(0).get("comment").getAsString());
    }

    @Test
    public void refusesAnEmptyComment() throws Exception {
        HelpDeskDetailViewActivity activity = open(HelpdeskScreens.ticket(state, 3, "Tap leaks", 1));
        activity.findViewById(R.id.commentButtonAdd).performClick();
        // An empty comment is refused on the device with a toast and writes no log.
        assertEquals("Please give appropriate comment", ShadowToast.getTextOfLatestToast());
        assertTrue(state.all("complaint_logs").isEmpty());
    }

    @Test
    public void ratesAndReopensAClosedTicket() throws Exception {
        // Status 3 is the closed status, which with no feedback yet brings up the rating dialog.
        JsonObject ticket = HelpdeskScreens.ticket(state, 3, "Door jammed", 3);
        HelpDeskDetailViewActivity activity = open(ticket);
        // A closed ticket without feedback opens the rating dialog by itself.
        DialogFragment feedback = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Show");
        // The dialog exists only after the main looper has run the fragment's show transaction.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = feedback.getDialog().findViewById(R.id.smile_ratings);
        ((com.hsalf.smilerating.SmileRating) dialog).setSelectedSmile(com.hsalf.smilerating.SmileRating.GOOD);
        feedback.getDialog().findViewById(R.id.linearSubmit).performClick();
        // Submission is asynchronous; one feedback row shows the rating was stored.
        idleUntil("the rating", () -> state.all("complaint_feedbacks").size() == 1);
        // The GOOD smile is stored as rating 4.
        assertEquals(4, state.all("complaint_feedbacks").get(0).get("rating").getAsInt());

        // The reopen button appears only after the rating, so the test waits for it.
        idleUntil("the reopen button", () -> activity.findViewById(R.id.reopenBTN).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.reopenBTN).performClick();
        AlertDialog reopen = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reopen.findViewById(R.id.reasonEDT)).setText("Jammed again");
        // Confirming with a reason reopens the ticket: the label becomes Reopen and the stored
        // status becomes 4.
        reopen.findViewById(R.id.reopenPOPuTXT).performClick();
        idleUntil("the reopened status", () -> "Reopen".equals(text(activity, R.id.mStatusMainLable)));
        assertEquals(4, state.byId("complaints", ticket.get("id").getAsInt()).get("status_id").getAsInt());
    }
}
