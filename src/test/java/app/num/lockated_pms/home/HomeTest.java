/*
 * Opens the staff home, CRMActivity with its navigation graph and CrmFragmentNewUI, for different
 * signed-in users against the test server and checks what each role gets. Admins get the module
 * grid, tiles and reports; technicians get All tasks and no reports; a second back press exits; an
 * unknown type, a blank type and a rejected token are each refused. Most tests sign in, open home
 * without waiting for the graph, then poll until the session reply has been applied. Play Services
 * availability and a device spinner are shadowed for the whole class.
 */
package app.num.lockated_pms.home;

import static app.num.lockated_pms.home.HomeScreens.idleUntil;
import static app.num.lockated_pms.home.HomeScreens.openHome;
import static app.num.lockated_pms.home.HomeScreens.started;
import static app.num.lockated_pms.home.HomeScreens.tap;
import static app.num.lockated_pms.home.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.module.ModuleManager;
import app.module.RoleManager;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.technician_all_tasks.activity.TechnicianTasksActivity;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import c.a.a.typeadapters.AppPreferences;

import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff home: session loading by role, the bottom bar and drawer, the module grid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class HomeTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void adminHomeLoadsTheSessionAndShowsTheModuleGrid() throws Exception {
        server.signIn("admin@example.com", "admin123");
        // a fresh process: no roles loaded yet, so the grid asks the server for them
        RoleManager.instance = null;
        CRMActivity activity = HomeScreens.openHomeWithoutGraph();
        // The home fragment is the nav host's primary fragment, so it can exist only after the
        // graph is set.
        idleUntil("home screen", () -> activity.navGraph != null && HomeScreens.homeFragment(activity) != null
                && HomeScreens.homeFragment(activity).getView() != null);
        CrmFragmentNewUI home = (CrmFragmentNewUI) HomeScreens.homeFragment(activity);

        // Tiles and the module store are each waited on before the grid text is read.
        idleUntil("module tiles", () -> !home.visibleModules.isEmpty());
        idleUntil("active modules", () -> ModuleManager.getInstance().moduleStore != null);
        List<String> grid = texts(home.bottomRecyclerView);
        // The grid's text goes in the assertion message, so a failure shows what was listed.
        assertTrue(grid.toString(), grid.contains("Visitor") && grid.contains("Communication"));
        assertTrue(home.ticketsLayout.isShown() && home.breakdownLayout.isShown() && home.inventoryLayout.isShown());
        assertFalse("only technicians see All tasks", home.allTasksText.isShown());
        assertTrue(ModuleManager.invoiceEnabled);
        assertEquals("Ver 1.0.73", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        // Admins keep the reports item in the bottom bar.
        assertTrue(activity.bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.biReportsFragment).isVisible());
        assertTrue(activity.binding.menuIcon.isShown());
        AppPreferences preferences = new AppPreferences(activity);
        assertEquals("pms_admin", preferences.getPmsUserType());
        assertEquals("Asha", preferences.getFirstName());
        // Opening home registers the device, which appears as a user_devices row for user 1, the
        // admin.
        idleUntil("device registration", () -> !server.server.state().where("user_devices", "user_id", 1).isEmpty());

        // the month strip shows every day of this month
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), home.calendarMonthLayout.getChildCount());
        tap(home.forwardCalendarImage);
        assertEquals(13, home.selectedMonthIndex);

        // a tile opens its module's tabs
        tap(home.ticketsLayout);
        // The tile starts MySocietyActivity with the module name as sModuleName.
        assertEquals("Tickets", started(MySocietyActivity.class).getStringExtra("sModuleName"));
    }

    @Test
    public void technicianHomeHasAllTasksAndNoReports() throws Exception {
        // openHome already waits for the graph and the home view.
        CRMActivity activity = openHome(server, "tech@example.com", "tech1234");
        CrmFragmentNewUI home = (CrmFragmentNewUI) HomeScreens.homeFragment(activity);

        assertTrue(home.allTasksText.isShown());
        assertFalse(activity.bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.biReportsFragment).isVisible());
        // The technician stays on the home destination.
        assertEquals(R.id.crmFragmentNewUI, activity.navController.getCurrentDestination().getId());
        home.allTasksText.performClick();
        assertNotNull(HomeScreens.started(TechnicianTasksActivity.class));
    }

    @Test
    public void backTwiceLeavesHome() throws Exception {
        CRMActivity activity = openHome(server, "tech@example.com", "tech1234");

        activity.onBackPressed();
        // The first back press only warns with a toast and keeps the activity open.
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownUserTypeIsToldItHasNoPermission() throws Exception {
        // This user's type matches no known role.
        server.signIn("guard@example.com", "guard123");
        CRMActivity activity = HomeScreens.openHomeWithoutGraph();

        // The error text is empty until the role is applied, so non-empty text marks that point.
        idleUntil("role applied", () -> activity.binding.errorText.getText().length() > 0);
        assertEquals(activity.getString(R.string.no_permission_error), activity.binding.errorText.getText().toString());
        assertTrue(activity.binding.errorText.isShown());
        // Without a known role the flat-related item stays hidden.
        assertFalse(activity.bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.flatRelatedFragment).isVisible());
    }

    @Test
    public void aBlankUserTypeMayNotUseTheApp() throws Exception {
        // This user has a blank user type.
        server.signIn("notype@example.com", "notype12");
        HomeScreens.openHomeWithoutGraph();

        // The refusal arrives as a dialog once the session reply is handled.
        idleUntil("refusal", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("You are not authorized to access this app.", message.getText().toString());
    }

    @Test
    public void aSignedOutSessionGetsNoHome() throws Exception {
        server.signIn("admin@example.com", "admin123");
        // Replacing the stored token after sign-in makes the server refuse the session requests.
        new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).setLockatedToken("expired-token");
        CRMActivity activity = HomeScreens.openHomeWithoutGraph();

        // A snackbar marks the refused site list.
        idleUntil("refused site list", () -> activity.findViewById(R.id.snackbar_text) != null);
        // The progress bar is hidden again and no graph is ever set.
        assertEquals(View.GONE, activity.progressBinding.progressBar.getVisibility());
        assertTrue("no graph without a session", activity.navGraph == null);
    }
}
