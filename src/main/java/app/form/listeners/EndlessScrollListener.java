package app.form.listeners;

import app.core.ui.PagingScrollListener;

/**
 * Loads the next page of visitors while pages remain as the user scrolls through the list.
 */
public class EndlessScrollListener extends PagingScrollListener {

    public final VisitorCornerFragment fragment;

    public EndlessScrollListener(VisitorCornerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * page and totalItemsCount are ignored. The fragment's currentPage decides, and nothing loads
     * once it reaches totalPages.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        int currentPage = fragment.currentPage;
        if (currentPage < fragment.totalPages) {
            fragment.currentPage = currentPage + 1;
            fragment.loadVisitors();
        }
    }
}
