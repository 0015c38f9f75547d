/*
 * Walks the occupant's ticket form in HelpDeskActivity against the test server, once to a stored
 * ticket and once through its validation toasts. The @Before step signs the occupant in, turns
 * urgency on in preferences, passes a room as the ticket_extras JSON and waits for two categories,
 * so each test starts on a loaded form. Values from the form and from the extras are then checked
 * on the row the server stores.
 */
package app.num.lockated_pms.helpdesk;

import static app.num.lockated_pms.helpdesk.HelpdeskScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;
import c.a.a.typeadapters.AppPreferences;

/** Job 1: an occupant raises a ticket from HelpDeskActivity; the form's validation. */
@RunWith(RobolectricTestRunner.class)
public class RaiseTicketTest {
    @Rule
    public TestServer server = new TestServer();

    private HelpDeskActivity activity;

    @Before
    public void openForm() throws Exception {
        server.signIn("occupant@example.com", "occupant1");
        // Set before the activity is built, so the form reads it as it starts.
        new AppPreferences(RuntimeEnvironment.getApplication()).setPmsUrgencyEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDeskActivity.class);
        // These extras stand for the scanned room: the building, floor and room ids later appear
        // on the stored ticket, and the building name in the tower label.
        intent.putExtra("ticket_extras", "{'room_id': '7', 'building_id': '101', 'building_name': 'Tower A', 'floor_id': '1002', 'floor_name': 'First Floor'}");
        activity = Robolectric.buildActivity(HelpDeskActivity.class, intent).setup().get();
        RecyclerView categories = activity.findViewById(R.id.mRcyclerHelpdeskCategory);
        // Exactly two categories are expected from the server for this site.
        idleUntil("categories", () -> categories.getAdapter().getItemCount() == 2);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets posted UI work and request callbacks run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raisesATicketWithTheQrRoom() throws Exception {
        assertEquals("Tower A", ((TextView) activity.findViewById(R.id.tvTower)).getText().toString());
        // mComplaint picks the issue type that is stored as complaint_type Complaint.
        tap(R.id.mComplaint);
        RecyclerView categories = activity.findViewById(R.id.mRcyclerHelpdeskCategory);
        // Laying the category list out to 1000 by 300 makes it bind rows, so getChildAt(0) returns
        // a view.
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 300);
        // The first category is the one with id 1, as the stored category_id confirms.
        categories.getChildAt(0).findViewById(R.id.mImageHelpdeskCategory).performClick();
        RecyclerView subCategories = activity.findViewById(R.id.mRcyclerHelpdeskSubCategory);
        // Picking a category fetches its two sub-categories; seeing both shows that request has
        // returned.
        idleUntil("sub-categories", () -> subCategories.getAdapter().getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.mDescription)).setText("Light in room 7 flickers");
        // High urgency is stored as urgency 1.
        tap(R.id.mHighUrgent);
        tap(R.id.mSubmit);

        List<JsonObject> tickets = server.server.state().all("complaints");
        // Submission is asynchronous, so the test polls until exactly one complaint row exists.
        idleUntil("the ticket", () -> server.server.state().all("complaints").size() == 1);
        JsonObject ticket = server.server.state().all("complaints").get(0);
        // The description text becomes the ticket's heading.
        assertEquals("Light in room 7 flickers", ticket.get("heading").getAsString());
        assertEquals("Complaint", ticket.get("complaint_type").getAsString());
        assertEquals(1, ticket.get("category_id").getAsInt());
        assertEquals(101, ticket.get("building_id").getAsInt());
        assertEquals(1002, ticket.get("floor_id").getAsInt());
        assertEquals("7", ticket.get("room_id").getAsString());
        assertEquals(1, ticket.get("urgency").getAsInt());
        // User 3 is the signed-in occupant.
        assertEquals(3, ticket.get("user_id").getAsInt());
    }

    @Test
    public void refusesAFormWithoutIssueTypeOrDescription() {
        // With nothing chosen, the issue type is checked first.
        tap(R.id.mSubmit);
        assertEquals("Please select issue type", ShadowToast.getTextOfLatestToast());
        tap(R.id.mSuggestion);
        // Once an issue type is chosen, the category check comes next, ahead of any check on the
        // description.
        tap(R.id.mSubmit);
        assertEquals("Please select the category", ShadowToast.getTextOfLatestToast());
        // Neither refused submission reaches the server.
        assertTrue(server.server.state().all("complaints").isEmpty());
    }
}
