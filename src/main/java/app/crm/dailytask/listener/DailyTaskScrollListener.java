/*
 * Infinite-scroll trigger for the fragment's task list. On downward scrolls it copies the layout
 * manager's counts into the fragment. When the last item is on screen and canLoadMore is set, it
 * requests the next page through loadTasks. The fragment owns page and canLoadMore; this listener
 * only advances the page.
 */
package app.crm.dailytask.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.crm.CrmTask.TaskFragMent.DailyTaskFragment;

public class DailyTaskScrollListener extends RecyclerView.OnScrollListener {
    public final DailyTaskFragment fragment;

    public DailyTaskScrollListener(DailyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward movement counts; upward or purely horizontal scrolls never load a page.
        if (dy > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();

            if (fragment.canLoadMore) {
                // Example: 5 visible items starting at position 15 in a list of 20 gives 5 + 15 =
                // 20 >= 20, so the next page is requested.
                if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount)) {
                    // Cleared before loadTasks so further scroll callbacks cannot request another
                    // page until the fragment's reply or error for this one arrives.
                    fragment.canLoadMore = false;
                    fragment.page = fragment.page + 1;
                    fragment.loadTasks();
                }
            }
        }
    }
}
