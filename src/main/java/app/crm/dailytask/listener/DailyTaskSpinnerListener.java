/*
 * Re-renders the fragment's calendar for the month picked in a spinner and records that position
 * as selectedMonthIndex. A callback arriving while spinnerReady is false only sets the flag, so
 * that selection changes nothing.
 */
package app.crm.dailytask.listener;

import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

public class DailyTaskSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DailyTaskFragment fragment;

    public DailyTaskSpinnerListener(DailyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The first selection is skipped; later ones re-render the calendar
        if (fragment.spinnerReady) {
            fragment.selectedMonthIndex = position;
            fragment.renderCalendar(position);
        }
        // Set after the check, so every callback after the first one that runs re-renders the
        // calendar.
        fragment.spinnerReady = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        // do nothing
    }
}
