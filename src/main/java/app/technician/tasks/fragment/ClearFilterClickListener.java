/*
 * Removes the date-range filter. It clears the flag and the chosen dates, hides the range row,
 * builds a fresh picker with no selection through showDatePicker, and shows every loaded task
 * again.
 */
package app.technician.tasks.fragment;

import android.view.View;

public class ClearFilterClickListener implements View.OnClickListener {

    public final TaskListFragment fragment;

    public ClearFilterClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dateFilterActive = false;
        fragment.selectedStartDate = null;
        fragment.selectedEndDate = null;
        fragment.dateRangeLayout.setVisibility(View.GONE);

        fragment.datePicker = null;

        fragment.showDatePicker();
        fragment.displayAllTasks();
    }
}
