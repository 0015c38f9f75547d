/*
 * Seeds two helpdesk tickets tied to asset 9001 before each test, signs in as an admin, hands a
 * scan result to the home fragment and checks the asset stats screen it goes to. statsOf does this
 * shared part and waits until the total reads 2, so each later count is read after the stats
 * reply. Each test then taps one count row and checks the navigation destination and the list it
 * shows. JUnit runs @Before methods inside the rule, so the seeding writes into the test's own
 * server state.
 */
package app.num.lockated_pms.assets;

import static app.num.lockated_pms.assets.AssetScreens.idleUntil;
import static app.num.lockated_pms.assets.AssetScreens.laidOut;
import static app.num.lockated_pms.assets.AssetScreens.openHome;
import static app.num.lockated_pms.assets.AssetScreens.scanned;
import static app.num.lockated_pms.assets.AssetScreens.shown;
import static app.num.lockated_pms.assets.AssetScreens.tap;
import static app.num.lockated_pms.assets.AssetScreens.text;
import static app.num.lockated_pms.assets.AssetScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.helpdesk.HelpdeskScreens;
import app.num.lockated_pms.home.DeviceSpinnerShadow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.State;

/** An admin scans an asset from home: its ticket and task counts, and the lists behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class AssetStatsTest {
    @Rule
    public TestServer server = new TestServer();

    // Set by statsOf; the tests use its navController to check where a tap led.
    private CRMActivity activity;

    /** Two tickets raised for Fire Pump 1 (9001): one pending, one closed. */
    @Before
    public void ticketsForThePump() {
        ticket(server.server.state(), "Pump leaking", 1);
        ticket(server.server.state(), "Pump noisy", 3);
    }

    private View statsOf(String assetId) throws InterruptedException {
        activity = openHome(server, "admin@example.com", "admin123");
        scanned(shown(activity), assetId);
        // The move to the stats screen has happened by the time scanned returns, so it is checked
        // before any wait.
        assertEquals(R.id.assetStatsFragment, activity.navController.getCurrentDestination().getId());
        View stats = shown(activity).getView();
        // A total of 2 counts both seeded tickets, which shows the counts have arrived.
        idleUntil("the counts", () -> text(stats, R.id.tvTotalTickets).equals("2"));
        return stats;
    }

    @Test
    public void scannedAssetShowsItsCountsAndOpensItsTasks() throws Exception {
        View stats = statsOf("9001");
        assertEquals("1", text(stats, R.id.tvOpenTickets));
        assertEquals("1", text(stats, R.id.tvCompletedTickets));
        assertEquals("1", text(stats, R.id.tvClosedTickets));
        assertEquals("1", text(stats, R.id.tvOpenTasks));
        assertEquals("1", text(stats, R.id.tvScheduledTasks));
        assertEquals("0", text(stats, R.id.tvOverdueTasks));
        assertEquals("0", text(stats, R.id.tvInProgressTasks));

        tap(stats.findViewById(R.id.llOpenTasks));
        assertEquals(R.id.taskFragment, activity.navController.getCurrentDestination().getId());
        idleUntil("the task list", () -> shown(activity).getView() != null);
        // The list is laid out so its rows are bound before their texts are read.
        RecyclerView tasks = laidOut(shown(activity).getView().findViewById(R.id.mTaskRecyclerView));
        assertEquals(1, tasks.getAdapter().getItemCount());
        assertTrue(texts(tasks).contains("Fire Pump Check"));
    }

    @Test
    public void aCountRowOpensItsTickets() throws Exception {
        View stats = statsOf("9001");

        tap(stats.findViewById(R.id.llOpenTickets));
        assertEquals(R.id.ticketFragment, activity.navController.getCurrentDestination().getId());
        RecyclerView tickets = laidOut(shown(activity).getView().findViewById(R.id.listView));
        assertEquals(1, tickets.getAdapter().getItemCount());
        assertTrue(texts(tickets).contains("Pump leaking"));
    }

    @Test
    public void aStatusWithNoTasksShowsAnEmptyList() throws Exception {
        View stats = statsOf("9001");

        tap(stats.findViewById(R.id.llOverdueTasks));
        // The task screen's view may not exist yet right after the tap.
        idleUntil("the task list", () -> shown(activity).getView() != null);
        View list = shown(activity).getView();
        // With no tasks for that status, the error view shows and the list stays empty.
        assertTrue(list.findViewById(R.id.mTaskError).isShown());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.mTaskRecyclerView)).getAdapter().getItemCount());
    }

    /** A ticket as the helpdesk stores it, raised by user 3 for Fire Pump 1 at site 11. */
    private static void ticket(State state, String heading, int statusId) {
        // asset_id 9001 is added to the ticket row the helper returns, which is how the stats for
        // that asset count it.
        HelpdeskScreens.ticket(state, 3, heading, statusId).addProperty("asset_id", 9001);
    }
}
