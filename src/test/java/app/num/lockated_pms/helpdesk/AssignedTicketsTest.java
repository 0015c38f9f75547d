/*
 * Drives the helpdesk pager the way the home screen embeds it, against the test server, for three
 * cases: an admin's site-wide list, a technician's assigned-only list, and a list screen closed
 * right after opening. Tickets are seeded into the server state after sign-in and before any
 * screen opens, so the first load already sees them. secondTab builds a bare host activity, adds
 * HelpDeskFragment, selects the second tab, waits for the expected row count and lays the list out
 * so rows exist as child views. It also stores the host in a field, so it must run before started
 * activities are read.
 */
package app.num.lockated_pms.helpdesk;

import static app.num.lockated_pms.helpdesk.HelpdeskScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.complaint.ui.HelpDeskAssignedFragment;
import app.complaint.ui.HelpDeskFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

/** Job 3: staff see the site's tickets on the helpdesk pager's second tab; technicians only theirs. */
@RunWith(RobolectricTestRunner.class)
public class AssignedTicketsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Set only by secondTab; it is null until then, so no test may read started activities before
     * calling it.
     */
    private AppCompatActivity host;

    /** Opens the helpdesk screen as the home screen hosts it, picks the second tab and waits for its list. */
    private HelpDeskAssignedFragment secondTab(String title, int rows) throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HelpDeskFragment helpdesk = new HelpDeskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, helpdesk).commitNow();
        // Runs a second of main-looper time so the fragment's pager and tab bar are built before
        // the tab bar is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        // The second tab's label depends on the signed-in role: admins get All Tickets,
        // technicians Assigned Tickets.
        assertEquals(title, tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Lets the tab change create the page fragment before the child fragment manager is
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        HelpDeskAssignedFragment assigned = null;
        // The page is found by its type among the pager's child fragments; if more than one
        // matched, the last one would be used.
        for (Fragment page : helpdesk.getChildFragmentManager().getFragments()) {
            if (page instanceof HelpDeskAssignedFragment) {
                assigned = (HelpDeskAssignedFragment) page;
            }
        }
        RecyclerView list = assigned.listView;
        // Polls until the adapter holds exactly the expected count, so both too few and too many
        // rows keep the test waiting.
        idleUntil(rows + " tickets", () -> list.getAdapter().getItemCount() == rows);
        // Robolectric gives views no size by itself; measuring and laying out to 1000 by 2000
        // makes the RecyclerView bind rows, which title and getChildAt need.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return assigned;
    }

    /**
     * The row index is a child-view position, valid only for rows bound by the layout in
     * secondTab.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.mTextTitle)).getText().toString();
    }

    @Test
    public void adminSeesEveryTicketOfTheSiteAndOpensOne() throws Exception {
        server.signIn("admin@example.com", "admin123");
        HelpdeskScreens.ticket(server.server.state(), 3, "Tap leaks", 1);
        HelpdeskScreens.ticket(server.server.state(), 5, "Fan noisy", 2);
        // Moved to site 12, this ticket is the one the two-row count below expects the admin not
        // to see.
        HelpdeskScreens.ticket(server.server.state(), 4, "Other site", 1).addProperty("site_id", 12);
        RecyclerView list = secondTab("All Tickets", 2).listView;
        // Both site-11 tickets share a creation time, and the later-inserted one is expected
        // first.
        assertEquals("Fan noisy", title(list, 0));
        assertEquals("Tap leaks", title(list, 1));
        list.getChildAt(1).findViewById(R.id.mComplaintLayout).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PendingComplaintsDetailViewActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is Tap leaks, the first ticket inserted, so its id is 1; for an admin the tap
        // starts PendingComplaintsDetailViewActivity.
        assertEquals("1", opened.getStringExtra("complaint_id"));
    }

    @Test
    public void technicianSeesOnlyTicketsAssignedToHim() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // Only this ticket, assigned to 2, is expected; the one assigned to 1 and the one left at
        // the default 0 must stay hidden.
        HelpdeskScreens.ticket(server.server.state(), 3, "Tap leaks", 1).addProperty("assigned_to", 2);
        HelpdeskScreens.ticket(server.server.state(), 3, "Fan noisy", 1).addProperty("assigned_to", 1);
        HelpdeskScreens.ticket(server.server.state(), 3, "Door jammed", 1);
        RecyclerView list = secondTab("Assigned Tickets", 1).listView;
        assertEquals("Tap leaks", title(list, 0));
    }

    @Test
    public void leavingWithinASecondOfOpeningClosesQuietly() throws Exception {
        server.signIn("admin@example.com", "admin123");
        // The ModuleName extra chooses which list CrmListActivity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmListActivity.class).putExtra("ModuleName", "My Tickets");
        ActivityController<CrmListActivity> screen = Robolectric.buildActivity(CrmListActivity.class, intent).setup();
        // Tapping back straight after setup leaves the screen's requests still in flight.
        HelpdeskScreens.tap(screen.get(), R.id.ivBack);
        screen.pause().stop().destroy();
        // The second of idle time delivers any late replies to the destroyed screen; the test
        // passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
