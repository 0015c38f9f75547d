/*
 * Robolectric tests that sign in against a fresh test server and check which home cards and menu
 * items each role sees. Each test builds a real CRMActivity through the shared home helpers, taps
 * a card, and reads the intent recorded for the started module host. Robolectric only records
 * started activities, so a test that needs the next screen builds it from that intent. One test
 * flips a static booking flag on the facility fragment and resets it before it returns. The last
 * test loads role permissions from the server and checks that the pager adapter has a page for
 * every menu name.
 */
package app.num.lockated_pms.home;

import static app.num.lockated_pms.home.HomeScreens.idleUntil;
import static app.num.lockated_pms.home.HomeScreens.facilityList;
import static app.num.lockated_pms.home.HomeScreens.openHome;
import static app.num.lockated_pms.home.HomeScreens.started;
import static app.num.lockated_pms.home.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.facility.fragment.FacilityTabsFragment;
import app.home.adapters.DashboardPagerAdapter;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.activity.MySocietyActivity;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The occupant home's cards, the module hosts they open, and the staff module tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class OccupantHomeTest {
    // JUnit makes a new test instance for each test method, so every test gets its own server with
    // its own accounts and data.
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void occupantCardsFollowTheRoleAndOpenTheirModules() throws Exception {
        // The occupant account decides the role, and the role decides which cards and bottom tabs
        // the checks below expect.
        CRMActivity activity = openHome(server, "occupant@example.com", "occupant1");
        HelpDeskUserFragment home = (HelpDeskUserFragment) HomeScreens.homeFragment(activity);

        assertTrue(home.ticketsCard.isShown());
        assertTrue(home.visitorsCard.isShown());
        assertTrue(home.noticesCard.isShown());
        assertFalse("occupants have no inventory", home.inventoryLayout.isShown());
        // Occupants also lose the reports tab, which stays in the bottom menu as a hidden item
        // rather than being removed.
        assertFalse(activity.bottomNavBinding.bottomNavigation.getMenu().findItem(R.id.biReportsFragment).isVisible());

        // Every card opens the same list host, CrmListActivity, and only its "ModuleName" extra
        // says which module to load.
        tap(home.ticketsCard);
        assertEquals("My Tickets", started(CrmListActivity.class).getStringExtra("ModuleName"));
        tap(home.noticesCard);
        assertEquals("Communication", started(CrmListActivity.class).getStringExtra("ModuleName"));
    }

    @Test
    public void theBookingsCardListsTheSitesFacilities() throws Exception {
        // the site's bookings flag, as an earlier start stored it from the account
        new c.a.a.typeadapters.AppPreferences(RuntimeEnvironment.getApplication()).setFacilityBookingsEnabled(true);
        CRMActivity activity = openHome(server, "occupant@example.com", "occupant1");
        HelpDeskUserFragment home = (HelpDeskUserFragment) HomeScreens.homeFragment(activity);
        // The bookings card shows only after the home has read the stored flag, so the test waits
        // for it instead of checking once.
        idleUntil("bookings card", () -> home.bookingsCard.isShown());
        tap(home.bookingsCard);
        // The recorded intent is turned into a live activity here, because Robolectric does not
        // launch started activities on its own.
        CrmListActivity bookings = Robolectric.buildActivity(CrmListActivity.class, started(CrmListActivity.class)).setup().get();

        // the rows load their pictures through Picasso, whose content provider starts with the app
        assertTrue(facilityList(bookings).getChildCount() > 0);
    }

    @Test
    public void comingBackAfterABookingOpensTheBookings() throws Exception {
        CRMActivity activity = openHome(server, "occupant@example.com", "occupant1");
        started(CrmListActivity.class);

        // The flag is static, so it lives beyond this test, which is why it is set back to false
        // once the check is done.
        FacilityTabsFragment.bookingSuccessPending = true;
        // Calling onResume directly on the current home fragment stands in for coming back to the
        // home after a booking.
        activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().onResume();
        assertEquals("Bookings", started(CrmListActivity.class).getStringExtra("ModuleName"));
        FacilityTabsFragment.bookingSuccessPending = false;
    }

    @Test
    public void theModuleHostShowsTheChosenModulesTab() throws Exception {
        // A staff account is used because the module host with its tabs serves staff here, unlike
        // the occupant's list host.
        server.signIn("admin@example.com", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySocietyActivity.class)
                .putExtra("sModuleName", "Communication").putExtra("crmItemPosition", -1);
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        // The pager is created after setup returns, so the test waits until the field is filled.
        idleUntil("tabs", () -> activity.viewPager != null);

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.noticeBoardPager);
        // There is one tab per name in tabNames, and the page that is shown must be the tab named
        // in the "sModuleName" extra.
        assertEquals(activity.tabNames.size(), tabs.getTabCount());
        assertEquals("Communication", tabs.getTabAt(pager.getCurrentItem()).getText().toString());
    }

    @Test
    public void everyMenuNameOfTheRolesHasAPage() throws Exception {
        // This admin account's role permissions must list both "My Tickets" and "Invoice", and
        // bills are switched on before the roles are loaded.
        server.signIn("occadmin@example.com", "occadmin1");
        new c.a.a.typeadapters.AppPreferences(RuntimeEnvironment.getApplication()).setBillsAndPaymentsEnabled(true);
        // Roles are parsed from the JSON the server returns for the stored token, and that parse
        // fills the static menuNames list read below.
        app.module.RoleManager.getInstance().loadRoles(RuntimeEnvironment.getApplication(),
                server.server.rolePermissions(new c.a.a.typeadapters.AppPreferences(RuntimeEnvironment.getApplication()).getToken()).toString());

        java.util.ArrayList<String> names = new java.util.ArrayList<>(app.module.RoleManager.menuNames);
        assertTrue(names.toString(), names.contains("My Tickets") && names.contains("Invoice"));
        // The adapter gets a null fragment manager and a page count equal to the number of names,
        // and only getItem is exercised.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(null, names.size(), 0, names, RuntimeEnvironment.getApplication());
        for (int i = 0; i < names.size(); i++) {
            // The name is used as the failure message, so a failing run shows which menu name has
            // no page.
            assertTrue(names.get(i), adapter.getItem(i) != null);
        }
    }
}
