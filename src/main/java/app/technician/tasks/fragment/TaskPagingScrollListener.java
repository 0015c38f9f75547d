/*
 * When the scroll base class calls for more items, this listener ignores the page it passes,
 * advances the fragment's own page counter and requests that page.
 */
package app.technician.tasks.fragment;

import app.core.ui.PagingScrollListener;

public class TaskPagingScrollListener extends PagingScrollListener {

    public final TaskListFragment fragment;

    public TaskPagingScrollListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        ++fragment.page;
        fragment.fetchTasks();
    }
}
