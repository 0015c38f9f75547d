/*
 * Tests of the home's QR scan and of the older calendar home, each run against a fresh test
 * server. scanned feeds a result straight into a fragment, in the shape the scanner activity
 * returns it, and then runs the main looper so any navigation it posts takes place. The same asset
 * code leads to different destinations depending on the signed-in role. The calendar test moves to
 * the old home, then checks its month and year spinners, its grid, and the date argument passed to
 * the day's task screen.
 */
package app.num.lockated_pms.home;

import static app.num.lockated_pms.home.HomeScreens.idleUntil;
import static app.num.lockated_pms.home.HomeScreens.openHome;
import static app.num.lockated_pms.home.HomeScreens.started;
import static app.num.lockated_pms.home.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Home.fragment.CrmFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.HelpDeskActivity;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The QR scan from home, and the old home's calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class ScanAndCalendarTest {
    @Rule
    public TestServer server = new TestServer();

    /** What the scanner activity hands back to the fragment that started it. */
    private static void scanned(Fragment fragment, String contents) {
        // The result is built with the ZXing Intents constants so it can pass for what the scanner
        // returns. The request code must be IntentIntegrator's, or the fragment would not handle
        // it as a scan.
        Intent result = new Intent(Intents.Scan.ACTION);
        result.putExtra(Intents.Scan.RESULT, contents);
        result.putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        fragment.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        // Idling the main looper runs whatever the fragment posted in response, such as a
        // navigation or an activity start, before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void scanningARoomCodeOpensANewTicketAndAnAssetOpensItsStats() throws Exception {
        // The camera permission is granted in advance, so tapping the action button opens the
        // scanner and no permission prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CRMActivity activity = openHome(server, "admin@example.com", "admin123");
        Fragment home = HomeScreens.homeFragment(activity);

        tap(activity.binding.actionButton);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the scanner opens", scan);
        assertEquals(Intents.Scan.ACTION, scan.getAction());

        // A code shaped like a path is treated as a room, and it is passed unchanged in
        // "ticket_extras" to the new-ticket screen.
        scanned(home, "site-11/tower-a/room-101");
        assertEquals("site-11/tower-a/room-101", started(HelpDeskActivity.class).getStringExtra("ticket_extras"));

        scanned(home, "ASSET-7");
        // For an admin, an asset code moves the home's nav graph to the asset stats destination.
        assertEquals(R.id.assetStatsFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void aTechniciansAssetScanOpensItsTasks() throws Exception {
        CRMActivity activity = openHome(server, "tech@example.com", "tech1234");

        scanned(HomeScreens.homeFragment(activity), "ASSET-7");
        // For a technician, the same "ASSET-7" code goes to the daily task screen, so which
        // destination is used depends on the role.
        assertEquals(R.id.dailyTaskFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void theOldHomeShowsThisMonthAndOpensTheDaysTasks() throws Exception {
        CRMActivity activity = openHome(server, "tech@example.com", "tech1234");
        activity.navController.navigate(R.id.crmFragment);
        // The switch to the old home happens asynchronously, so the test waits for both the new
        // fragment and its view before reading any widgets.
        idleUntil("old home", () -> HomeScreens.homeFragment(activity) instanceof CrmFragment
                && HomeScreens.homeFragment(activity).getView() != null);
        CrmFragment home = (CrmFragment) HomeScreens.homeFragment(activity);

        Spinner months = home.getView().findViewById(R.id.mSpinnerMonthly);
        assertEquals(12, months.getAdapter().getCount());
        Spinner years = home.getView().findViewById(R.id.spnYear);
        // The year spinner holds strings, so the current year is compared as text.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getSelectedItem());
        // A month has at least 28 days, so that is the smallest number of cells the grid can have.
        assertTrue(home.binding.calendarGrid.getAdapter().getItemCount() >= 28);

        tap(home.binding.dailyTaskView);
        assertEquals(R.id.dailyTaskFragment, activity.navController.getCurrentDestination().getId());
        // The fragment keeps its month zero-based in the style of Calendar, so 1 is added, and the
        // parts are joined with no zero padding, so month 0 and day 5 give "…-1-5".
        String day = home.year + "-" + (home.month + 1) + "-" + home.day;
        assertEquals(day, activity.navController.getBackStackEntry(R.id.dailyTaskFragment).getArguments().getString("Task Day"));
    }
}
