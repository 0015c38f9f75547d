package app.facility.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll listener that implements infinite scroll(used in booking list).
 * Triggers {@link BookedFacilityFragment#loadBookings()} when near end of list.
 */
public class BookingScrollListener extends RecyclerView.OnScrollListener {

    public final BookedFacilityFragment fragment;
    public final LinearLayoutManager layoutManager;

    public BookingScrollListener(BookedFacilityFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    /**
     * Called when the RecyclerView has scrolled.
     *
     * @param recyclerView RecyclerView which scrolled.
     * @param dx           Amount of horizontal scroll.
     * @param dy           Amount of vertical scroll.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Upward scrolls never trigger a fetch.
        if (dy > 0) {
            fragment.visibleItemCount = layoutManager.getChildCount();
            fragment.totalItemCount = layoutManager.getItemCount();
            fragment.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (fragment.isLoading) {
                // Fires once the last row is on screen. For example, first 30 + visible 10 >=
                // total 40 requests page 2.
                if ((fragment.visibleItemCount + fragment.firstVisibleItem)
                        >= fragment.totalItemCount) {
                    fragment.isLoading = false;
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    // pageNumber must go up before the call, because loadBookings builds its URL
                    // from it.
                    fragment.pageNumber++;
                    fragment.loadBookings();
                }
            }
        }
    }
}
