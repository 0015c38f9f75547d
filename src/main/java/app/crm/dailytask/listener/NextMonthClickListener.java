/*
 * Moves the month selection one step forward. The fragment's selectedMonthIndex is incremented
 * before DailyTaskFragment.selectMonth is called, so selectMonth sees the new index.
 */
package app.crm.dailytask.listener;

import android.view.View;

import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

public class NextMonthClickListener implements View.OnClickListener {
    public final DailyTaskFragment fragment;

    public NextMonthClickListener(DailyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedMonthIndex++;
        DailyTaskFragment.selectMonth(fragment);
    }
}
