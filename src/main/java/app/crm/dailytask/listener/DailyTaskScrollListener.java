package app.crm.dailytask.listener;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

/**
 * Loads the next page of daily tasks when a downward scroll brings the last loaded item into view.
 */
public class DailyTaskScrollListener extends RecyclerView.OnScrollListener {
    public final DailyTaskFragment fragment;

    public DailyTaskScrollListener(DailyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();

            if (fragment.canLoadMore) {
                // With 5 visible items starting at position 15 of 20, 5 + 15 >= 20 triggers the
                // load of the next page.
                if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount)) {
                    // Cleared before loadTasks so further scroll callbacks cannot request the same
                    // page again. The timer below re-enables it after 300 ms, without waiting for
                    // the load.
                    fragment.canLoadMore = false;
                    fragment.page = fragment.page + 1;
                    fragment.loadTasks();
                    // Allow the next page load again shortly after this one was triggered
                    new Handler().postDelayed(() -> fragment.canLoadMore = true, 300L);
                }
            }
        }
    }
}
