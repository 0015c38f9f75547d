/*
 * Shows TicketListFragment in a bare host activity for the signed-in occupant and checks the list
 * against tickets seeded in the test server. The first test expects only the occupant's own two
 * tickets, the later-inserted one first, and a row tap to start the occupant's detail screen with
 * that ticket's id. The second expects the empty-state text when the server holds none. Because
 * Robolectric gives views no size, the list is measured and laid out before rows are read.
 */
package app.num.lockated_pms.helpdesk;

import static app.num.lockated_pms.helpdesk.HelpdeskScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.complaint.ui.TicketListFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;

/** Job 2: the occupant's own tickets, newest first; a tap opens the ticket; an empty list. */
@RunWith(RobolectricTestRunner.class)
public class TicketListTest {
    @Rule
    public TestServer server = new TestServer();

    private AppCompatActivity show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when the test looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TicketListFragment()).commitNow();
        return host;
    }

    @Test
    public void listsMyTicketsAndOpensOne() throws Exception {
        server.signIn("occupant@example.com", "occupant1");
        HelpdeskScreens.ticket(server.server.state(), 3, "Tap leaks", 1);
        HelpdeskScreens.ticket(server.server.state(), 3, "Fan noisy", 2);
        // Posted by user 1, this ticket must not appear in the occupant's list.
        HelpdeskScreens.ticket(server.server.state(), 1, "Someone else's", 1);
        AppCompatActivity host = show();
        RecyclerView list = host.findViewById(R.id.listView);
        // Waits until the server reply has filled the adapter with exactly two rows.
        idleUntil("two tickets", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertEquals("Fan noisy", ((TextView) first.findViewById(R.id.mTextTitle)).getText().toString());
        // Status 2 is shown as In Progress.
        assertEquals("In Progress", ((TextView) first.findViewById(R.id.mTextStatus)).getText().toString());
        first.findViewById(R.id.mComplaintLayout).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(HelpDeskDetailViewActivity.class.getName(), opened.getComponent().getClassName());
        // Fan noisy is the second ticket inserted, so its id is 2; occupants get
        // HelpDeskDetailViewActivity, not the admin's pending view.
        assertEquals("2", opened.getStringExtra("complaint_id"));
    }

    @Test
    public void showsNoDataWithoutTickets() throws Exception {
        server.signIn("occupant@example.com", "occupant1");
        AppCompatActivity host = show();
        TextView error = host.findViewById(R.id.errorMsg);
        // The error text turns visible only once the empty reply is handled.
        idleUntil("the empty text", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("No data available", error.getText().toString());
    }
}
