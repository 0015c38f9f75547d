/*
 * One-shot layout callback that scrolls the fragment's date strip once its cells have been laid
 * out, since child left and top positions are only known after layout. It unregisters itself
 * first, so it acts on a single layout pass. When hasDateInMonth is set it scrolls to the cell at
 * selectedDayIndex, otherwise to the first cell; an index past the child count, or an empty strip,
 * leaves the scroll where it is.
 */
package app.crm.dailytask.listener;

import android.view.ViewTreeObserver;

import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

public class DailyTaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DailyTaskFragment fragment;

    public DailyTaskLayoutListener(DailyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before anything else so that later layout passes, including the one
        // requestLayout below starts, do not scroll the strip again.
        fragment.dateScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.dateScrollView.requestLayout();
        if (fragment.hasDateInMonth) {
            // Scroll to selected date
            if (fragment.calendarContainer.getChildCount() > fragment.selectedDayIndex) {
                // getLeft and getTop are relative to calendarContainer and are used directly as
                // dateScrollView scroll offsets.
                int scrollX = fragment.calendarContainer.getChildAt(fragment.selectedDayIndex).getLeft();
                int scrollY = fragment.calendarContainer.getChildAt(fragment.selectedDayIndex).getTop();
                fragment.dateScrollView.scrollTo(scrollX, scrollY);
            }
        } else {
            // Scroll to start of month
            if (fragment.calendarContainer.getChildCount() > 0) {
                int scrollX = fragment.calendarContainer.getChildAt(0).getLeft();
                int scrollY = fragment.calendarContainer.getChildAt(0).getTop();
                fragment.dateScrollView.scrollTo(scrollX, scrollY);
            }
        }
    }
}
