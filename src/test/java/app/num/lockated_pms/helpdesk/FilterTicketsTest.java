/*
 * Exercises the helpdesk filter screen both from the assigned-tickets list and on its own, against
 * the test server. open builds FilterHelpdeskActivity from a given intent and waits for
 * priorities, the sign used that the filter lists have arrived. check opens a tab and ticks the
 * check box whose label matches. Robolectric neither runs started activities nor passes results
 * back, so the first test opens the filter screen from the list's recorded intent and hands the
 * result back itself. The chosen filters persist in shared preferences between openings until they
 * are cleared.
 */
package app.num.lockated_pms.helpdesk;

import static app.num.lockated_pms.helpdesk.HelpdeskScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.complaint.ui.HelpDeskAssignedFragment;
import app.core.ui.DateRangeFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.Helpdesk.Activity.FilterHelpdeskActivity;
import c.a.a.typeadapters.AppPreferences;

/** Job 4: staff narrow the ticket list with the filter screen; the choices are kept; clear. */
@RunWith(RobolectricTestRunner.class)
public class FilterTicketsTest {
    @Rule
    public TestServer server = new TestServer();

    private static FilterHelpdeskActivity open(Intent intent) throws Exception {
        FilterHelpdeskActivity filters = Robolectric.buildActivity(FilterHelpdeskActivity.class, intent).setup().get();
        // A non-null priorities list is the only readiness signal waited on before any tab is
        // used.
        idleUntil("the filter lists", () -> filters.priorities != null);
        return filters;
    }

    private static void check(FilterHelpdeskActivity filters, View tab, String label) {
        // Clicking a tab refills checkableItemsHolder with that tab's choices; the idle lets that
        // happen before the scan.
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < filters.checkableItemsHolder.getChildCount(); i++) {
            CheckBox box = filters.checkableItemsHolder.getChildAt(i).findViewById(R.id.chkBx);
            // Labels must match exactly, and only the first matching box is ticked.
            if (box.getText().toString().equals(label)) {
                box.setChecked(true);
                return;
            }
        }
        // Fails the test when the tab offers no such choice, instead of going on with nothing
        // ticked.
        throw new AssertionError("no choice " + label);
    }

    @Test
    public void filteredListComesBackAndClearShowsAll() throws Exception {
        server.signIn("admin@example.com", "admin123");
        HelpdeskScreens.ticket(server.server.state(), 3, "Tap leaks", 1).addProperty("complaint_type", "Request");
        HelpdeskScreens.ticket(server.server.state(), 5, "Fan noisy", 1).addProperty("complaint_type", "Request");
        HelpdeskScreens.ticket(server.server.state(), 3, "Door jammed", 2).addProperty("complaint_type", "Request");
        // Lift stuck keeps the default type Complaint, so the Request choice drops it.
        HelpdeskScreens.ticket(server.server.state(), 3, "Lift stuck", 1);
        // Old leak is a Pending Request at site 11 but was created before the chosen range, so
        // only the date filter can exclude it.
        JsonObject old = HelpdeskScreens.ticket(server.server.state(), 3, "Old leak", 1);
        old.addProperty("complaint_type", "Request");
        old.addProperty("created_at", "2024-03-01T09:00:00.000+05:30");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HelpDeskAssignedFragment list = new HelpDeskAssignedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // All five tickets must load first, so the later drop to one shows the filter at work and
        // not a partial load.
        idleUntil("every ticket", () -> list.complaints.size() == 5);

        list.filterView.performClick();
        // Robolectric only records the start; the recorded intent, with its
        // come_from_assigned_tickets flag, then opens the filter screen directly.
        Intent request = shadowOf(host).getNextStartedActivity();
        assertTrue(request.getBooleanExtra("come_from_assigned_tickets", false));
        FilterHelpdeskActivity filters = open(request);
        check(filters, filters.ticketTypeTab, "Request");
        check(filters, filters.statusTab, "Pending");
        // Door jammed has status 2 and falls to Pending; Fan noisy differs from Tap leaks only by
        // its poster, user 5, so the unit choice is what is expected to remove it.
        check(filters, filters.unitTab, "A-101");
        filters.dateTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DateRangeFragment dates = (DateRangeFragment) filters.getSupportFragmentManager().findFragmentByTag("DatePicker");
        // DatePicker months count from zero, so month 4 shows as 5 in the range label checked
        // below.
        dates.startDatePicker.updateDate(2024, 4, 1);
        dates.endDatePicker.updateDate(2024, 4, 31);
        dates.setRangeButton.performClick();
        assertEquals("5/1/2024 - 5/31/2024", ((TextView) filters.checkableItemsHolder.findViewById(R.id.tv)).getText().toString());
        filters.applyButton.performClick();
        // Apply both finishes the screen and sets RESULT_OK; the result intent carries the choices
        // back.
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());

        // Delivers the filter result to the host as the platform would, which is what makes the
        // list reload with the filters.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        idleUntil("the filtered ticket", () -> list.complaints.size() == 1);
        assertEquals("Tap leaks", list.complaints.get(0).getHeading());
        // The clear control is visible only while a filter is in force.
        assertEquals(View.VISIBLE, list.clearFilterView.getVisibility());

        list.clearFilterView.performClick();
        idleUntil("every ticket again", () -> list.complaints.size() == 5);
        assertEquals(View.GONE, list.clearFilterView.getVisibility());
        // Clearing also removes the saved filtered URL, so a later opening of the list starts
        // unfiltered.
        assertNull(new AppPreferences(host).sharedPreferences.getString("helpdeskFilteredUrlAssignedTickets", null));
    }

    @Test
    public void technicianKeepsHisChoicesUntilHeClearsThem() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterHelpdeskActivity.class);
        FilterHelpdeskActivity filters = open(intent);
        // Technicians get no assign-to tab.
        assertEquals(View.GONE, filters.assignToTab.getVisibility());
        check(filters, filters.priorityTab, "P2");
        filters.applyButton.performClick();

        // Opening again with the same intent shows the choice restored from the saved preferences.
        FilterHelpdeskActivity again = open(intent);
        // P2 is the second priority entry, at index 1.
        assertTrue(again.priorities.get(1).enabled);
        // The underline marks a tab that holds an active choice.
        assertEquals(View.VISIBLE, again.priorityUnderline.getVisibility());
        again.clearFiltersButton.performClick();
        // Lets the main looper run until clearing has finished the screen, instead of checking at
        // once.
        idleUntil("the cleared filters", again::isFinishing);
        // The result tells the caller that filters were cleared, and the saved priority preference
        // is removed.
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("cleared_filters", false));
        assertNull(new AppPreferences(again).sharedPreferences.getString("helpdeskFilterScreenPriority", null));
    }

    @Test
    public void choicesComeBackOnASiteWithoutCategories() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // Moving every site-11 category to another site leaves the filter screen with no
        // categories for the user's site.
        for (JsonObject category : server.server.state().where("helpdesk_categories", "site_id", 11)) {
            category.addProperty("site_id", 999);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterHelpdeskActivity.class);
        FilterHelpdeskActivity filters = open(intent);
        check(filters, filters.priorityTab, "P2");
        filters.applyButton.performClick();

        FilterHelpdeskActivity again = open(intent);
        // The saved priority must still come back when the category list is empty.
        assertTrue(again.priorities.get(1).enabled);
        assertEquals(View.VISIBLE, again.priorityUnderline.getVisibility());
    }
}
