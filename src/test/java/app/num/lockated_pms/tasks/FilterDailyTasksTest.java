/*
 * Drives the daily task filter screen as an admin. Each test taps a filter label, reads and ticks
 * the checkboxes that appear in one shared holder, then applies or clears. The choices are kept in
 * AppPreferences, which is what a daily task fragment built afterwards reads, so applying has to
 * come before that fragment loads. The setup waits for the site's buildings because the building
 * and wing labels list them.
 */
package app.num.lockated_pms.tasks;

import static app.num.lockated_pms.tasks.TaskScreens.checklists;
import static app.num.lockated_pms.tasks.TaskScreens.host;
import static app.num.lockated_pms.tasks.TaskScreens.idleUntil;
import static app.num.lockated_pms.tasks.TaskScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmTask.Activity.FilterDailyTasksActivity;
import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;
import c.a.a.typeadapters.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: filtering the daily tasks by schedule type, task of, status and location. */
@RunWith(RobolectricTestRunner.class)
public class FilterDailyTasksTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Built anew in openFilters for each test. The tests read its views and lists directly.
     */
    private FilterDailyTasksActivity filters;

    @Before
    public void openFilters() throws Exception {
        server.signIn("admin@example.com", "admin123");
        filters = Robolectric.buildActivity(FilterDailyTasksActivity.class).setup().get();
        idleUntil("the site's buildings", () -> filters.buildings != null);
    }

    /** The labels of the checkboxes shown for the tapped filter label. */
    private List<String> shown() {
        List<String> labels = new ArrayList<>();
        // The holder's content changes with each label tap, so this reads only the choices of the
        // label tapped last.
        for (int i = 0; i < filters.llCheckableItemsHolder.getChildCount(); i++) {
            labels.add(box(i).getText().toString());
        }
        return labels;
    }

    private CheckBox box(int index) {
        // index follows the same order as the labels returned by shown().
        return filters.llCheckableItemsHolder.getChildAt(index).findViewById(R.id.chkBx);
    }

    @Test
    public void appliedFiltersAreSavedAndTheListReloadsFiltered() throws Exception {
        // Schedule type is shown before any tap, so its two choices come first.
        assertEquals(Arrays.asList("PPM", "AMC"), shown());

        tap(filters.tvTaskOf);
        assertEquals(Arrays.asList("Asset", "Service"), shown());
        box(1).setChecked(true);
        // Ticking the second task-of choice clears the first.
        assertFalse("task of is a single choice", box(0).isChecked());

        tap(filters.tvStatus);
        // Status has at least six choices, and the one at index 5 is confirmed to be Overdue.
        box(5).setChecked(true);
        assertEquals("Overdue", box(5).getText().toString());

        tap(filters.tvBuilding);
        assertEquals(Arrays.asList("Tower A", "Tower B"), shown());
        box(1).setChecked(true);
        // After the second building is chosen, the wing label lists only that building's one wing.
        tap(filters.tvWing);
        assertEquals(Arrays.asList("South Wing"), shown());
        assertEquals(View.VISIBLE, filters.llBuilding.getVisibility());

        tap(filters.applyButton);
        // Apply saves the choices and finishes the screen.
        assertTrue(filters.isFinishing());
        AppPreferences preferences = new AppPreferences(filters);
        assertTrue(preferences.getStatusTags().get(5).selected);
        // Statuses are saved with a selected flag, while buildings are saved with an enabled flag.
        assertTrue(preferences.getBuildingTags().get(1).enabled);

        DailyTaskFragment fragment = new DailyTaskFragment();
        Bundle arguments = new Bundle();
        arguments.putString("Task Day", "none");
        arguments.putString("AssetId", "none");
        fragment.setArguments(arguments);
        host(fragment);
        // A fresh fragment with neither day nor asset set reads the saved filters, and only one of
        // the admin's tasks is left.
        idleUntil("the filtered tasks", () -> fragment.tasks.size() == 1);
        assertEquals(Arrays.asList("Washroom Cleaning"), checklists(fragment.taskRecyclerView));
    }

    @Test
    public void nothingChosenLeavesApplyAndClearOff() {
        tap(filters.tvTaskOf);
        box(0).setChecked(false);
        // Unticking the first task-of choice leaves the screen with nothing chosen, and both
        // buttons stop taking clicks.
        assertFalse(filters.applyButton.isClickable());
        assertFalse(filters.clearFiltersButton.isClickable());
    }

    @Test
    public void clearDropsTheSavedFilters() {
        tap(filters.tvStatus);
        box(1).setChecked(true);
        tap(filters.applyButton);

        FilterDailyTasksActivity again = Robolectric.buildActivity(FilterDailyTasksActivity.class).setup().get();
        // A second screen reads back what apply saved, so the status at index 1 starts out
        // selected.
        assertTrue(again.statuses.get(1).selected);
        tap(again.clearFiltersButton);
        assertTrue(again.isFinishing());
        // Clearing removes the saved lists altogether: they read back as null, not as empty lists.
        assertNull(new AppPreferences(again).getScheduleTypeTags());
        assertNull(new AppPreferences(again).getStatusTags());
    }
}
