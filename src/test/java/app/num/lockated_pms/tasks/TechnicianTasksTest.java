/*
 * Opens the technician's task screen, whose tab bar counts tasks per status and whose pager holds
 * one list fragment per status. The tests wait for the five tabs, get a tab's fragment from the
 * pager adapter, and check its list, its text search and its date filter. The date range is handed
 * straight to the fragment's filter method, as the picker's positive button would, using times
 * from millis.
 */
package app.num.lockated_pms.tasks;

import static app.num.lockated_pms.tasks.TaskScreens.checklists;
import static app.num.lockated_pms.tasks.TaskScreens.idleUntil;
import static app.num.lockated_pms.tasks.TaskScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.technician_all_tasks.activity.TechnicianTasksActivity;
import app.technician.tasks.fragment.TaskListFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a technician's tasks by status, with a date range and a search. */
@RunWith(RobolectricTestRunner.class)
public class TechnicianTasksTest {
    @Rule
    public TestServer server = new TestServer();

    private static long millis(LocalDate day) {
        // Gives the middle of the day in local time, not its first instant: the start of the day
        // plus 12 × 3,600,000 ms.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 12 * 3600_000L;
    }

    @Test
    public void theTabsCountEachStatusAndListItsTasks() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        TechnicianTasksActivity activity = Robolectric.buildActivity(TechnicianTasksActivity.class).setup().get();
        // The tab titles come with their counts, so the wait is on the tab count reaching five.
        idleUntil("the tabs", () -> activity.tabLayout.getTabCount() == 5);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            titles.add(activity.tabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Overdue(1)", "Open(2)", "In Progress(0)", "Partially Closed(0)", "Closed(1)"), titles);

        activity.tabLayout.getTabAt(1).select();
        // Selecting a tab moves the pager, and 600 ms of looper time lets the move finish before
        // the current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, activity.viewPager.getCurrentItem());
        // instantiateItem returns the fragment the adapter already holds for that position.
        TaskListFragment open = (TaskListFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 1);
        idleUntil("the open tasks", () -> open.tasks.size() == 2);
        assertEquals(Arrays.asList("Fire Pump Check", "Lift Service"), checklists(open.recyclerView));

        open.searchEditText.setText("lift");
        shadowOf(Looper.getMainLooper()).idle();
        // The search "lift" narrows the two open tasks down to one.
        assertEquals(Collections.singletonList("Lift Service"), checklists(open.recyclerView));
    }

    @Test
    public void aDateRangeKeepsTheTasksOfThoseDaysAndClearingShowsAllAgain() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        TechnicianTasksActivity activity = Robolectric.buildActivity(TechnicianTasksActivity.class).setup().get();
        idleUntil("the tabs", () -> activity.tabLayout.getTabCount() == 5);
        TaskListFragment closed = (TaskListFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 4);
        // The fragment is fetched first, and then the pager is moved to it.
        activity.viewPager.setCurrentItem(4);
        // tasks can still be null before the first load, so it is checked before its size.
        idleUntil("the closed tasks", () -> closed.tasks != null && closed.tasks.size() == 1);

        tap(closed.filterButton);
        assertNotNull(closed.getChildFragmentManager().findFragmentByTag("MATERIAL_DATE_PICKER"));
        // The picker is dismissed because the test supplies the range itself.
        closed.datePicker.dismiss();
        // What the picker's positive button hands on for the range of today and tomorrow.
        closed.dateFilterActive = true;
        // The one closed task is outside today and tomorrow, so the list empties and the empty
        // view shows.
        closed.filterTasksByDateRange(millis(LocalDate.now()), millis(LocalDate.now().plusDays(1)));
        assertEquals(View.VISIBLE, closed.dateRangeLayout.getVisibility());
        assertEquals(View.VISIBLE, closed.emptyView.getVisibility());

        tap(closed.clearFilterText);
        assertEquals(View.GONE, closed.dateRangeLayout.getVisibility());
        assertEquals(Collections.singletonList("Lift Service"), checklists(closed.recyclerView));
        // Clearing hides the range bar and shows the closed task again.
        assertTrue(closed.emptyView.getVisibility() != View.VISIBLE);
    }
}
