/*
 * Hosts the daily task fragment with the arguments a caller would pass and checks what it lists
 * from the signed-in test server. It covers a calendar day, "Today", an asset scanned by a
 * technician and by an admin, a day with no tasks, and paging. Each test builds the fragment
 * through open, waits on the fragment's own task list, then reads the rows on screen through
 * checklists. The property set in the static block makes each spinner selection report once, so a
 * test sees the month spinner act as it would on a device.
 */
package app.num.lockated_pms.tasks;

import static app.num.lockated_pms.tasks.TaskScreens.checklists;
import static app.num.lockated_pms.tasks.TaskScreens.host;
import static app.num.lockated_pms.tasks.TaskScreens.idleUntil;
import static app.num.lockated_pms.tasks.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the daily task list, opened for "Today", for a day of the home calendar or for an asset. */
@RunWith(RobolectricTestRunner.class)
public class DailyTasksTest {
    static {
        // A spinner selection is reported once, as on a device, not again on every setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Rule
    public TestServer server = new TestServer();

    /**
     * Both keys are always set. "none" marks the one not in use: a day is opened with the asset
     * "none", and an asset with the day "none".
     */
    private static DailyTaskFragment open(String taskDay, String assetId) {
        DailyTaskFragment fragment = new DailyTaskFragment();
        Bundle arguments = new Bundle();
        arguments.putString("Task Day", taskDay);
        arguments.putString("AssetId", assetId);
        // The home calendar passes the month's index in its strip of months: 12 is this month.
        arguments.putInt("SelectedMonth", 12);
        fragment.setArguments(arguments);
        host(fragment);
        return fragment;
    }

    @Test
    public void aDayOfTheCalendarListsThatDaysTasksTheMonthStripAndSearch() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        LocalDate day = LocalDate.now();
        // The day is written without zero padding, so month 3 and day 5 give "-3-5" after the
        // year.
        DailyTaskFragment fragment = open(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), "none");

        // Two tasks fall on today for this technician. The wait ends once both are in the
        // fragment's list.
        idleUntil("the day's tasks", () -> fragment.tasks.size() == 2);
        assertEquals(Arrays.asList("Fire Pump Check", "Lift Service"), checklists(fragment.taskRecyclerView));
        assertEquals(View.VISIBLE, fragment.monthSpinnerLayout.getVisibility());
        // The strip holds one child per day of the month, so a 30-day month gives 30 children.
        assertEquals(day.lengthOfMonth(), fragment.calendarContainer.getChildCount());
        // The cell for the selected day shows its number padded to two digits, so the 5th reads
        // "05".
        assertEquals(String.format("%02d", day.getDayOfMonth()),
                text(fragment.calendarContainer.getChildAt(fragment.selectedDayIndex), R.id.tvDate));

        ((EditText) fragment.getView().findViewById(R.id.mSearchEditTXT)).setText("fire pump");
        // The search filter runs on the main looper, so it is idled before the rows are read. The
        // match ignores case: "fire pump" keeps "Fire Pump Check".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Fire Pump Check"), checklists(fragment.taskRecyclerView));
    }

    @Test
    public void todayListsTheOpenTasks() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        DailyTaskFragment fragment = open("Today", "none");

        idleUntil("today's open tasks", () -> fragment.tasks.size() == 3);
        assertEquals(Arrays.asList("Washroom Cleaning", "Fire Pump Check", "Lift Service"), checklists(fragment.taskRecyclerView));
        // Opened for "Today", the list has one more task than the calendar day and no month
        // spinner.
        assertEquals(View.GONE, fragment.monthSpinnerLayout.getVisibility());
    }

    @Test
    public void aTechniciansScannedAssetListsItsOpenTasks() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // With the day set to "none" and an asset id given, the list shows that asset's open
        // tasks, which for this technician is one.
        DailyTaskFragment fragment = open("none", "9001");

        idleUntil("the asset's open tasks", () -> fragment.tasks.size() == 1);
        assertEquals(Arrays.asList("Fire Pump Check"), checklists(fragment.taskRecyclerView));
    }

    @Test
    public void anAdminsScannedAssetListsAllItsTasks() throws Exception {
        server.signIn("admin@example.com", "admin123");
        DailyTaskFragment fragment = open("none", "9002");

        idleUntil("the asset's tasks", () -> fragment.tasks.size() == 2);
        // The admin sees both occurrences of the same checklist on the asset, and the month
        // navigation stays hidden.
        assertEquals(Arrays.asList("Lift Service", "Lift Service"), checklists(fragment.taskRecyclerView));
        assertEquals(View.GONE, fragment.monthNavLayout.getVisibility());
    }

    @Test
    public void aDayWithoutTasksSaysSo() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // The test data has no task forty days from today.
        LocalDate day = LocalDate.now().plusDays(40);
        DailyTaskFragment fragment = open(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), "none");

        // The wait also needs the progress bar gone, so the checks run only after the load has
        // ended.
        idleUntil("the empty list", () -> fragment.noTasksText.getVisibility() == View.VISIBLE
                && fragment.progressBar.getVisibility() == View.GONE);
        assertEquals("No tasks found", fragment.noTasksText.getText().toString());
        assertEquals(0, fragment.taskAdapter.getItemCount());
    }

    @Test
    public void aSlowNextPageIsAskedForOnceWhileTheUserKeepsScrolling() throws Exception {
        server.signIn("tech@example.com", "tech1234");
        // 23 open tasks: a full first page of 20 and three on the next
        for (int i = 0; i < 20; i++) {
            // deepCopy gives each insert its own JSON object instead of the same one twenty times.
            server.server.state().insert("task_occurrences", server.server.state().byId("task_occurrences", 7001).deepCopy());
        }
        DailyTaskFragment fragment = open("Today", "none");
        idleUntil("the first page", () -> fragment.tasks.size() == 20);

        // the server is slow: it answers nothing while the state is held
        synchronized (server.server.state()) {
            // A scroll far past the end reaches the last row and asks for the next page. The half
            // second lets that request start, and it then waits on the held state.
            fragment.taskRecyclerView.scrollBy(0, 100_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Scrolling up and back down reaches the end again while the reply is still pending.
            // page staying at 2 shows that no further request was counted.
            fragment.taskRecyclerView.scrollBy(0, -50);
            fragment.taskRecyclerView.scrollBy(0, 50);
            assertEquals(2, fragment.page);
        }
        // Leaving the block releases the state, so the held reply arrives and its three tasks join
        // the first twenty.
        idleUntil("the next page", () -> fragment.tasks.size() == 23);
    }
}
