/*
 * Checks, when run, whether the fragment's recycler view has a laid-out view for position 0; only
 * then does it post a task on a new Handler, 500 ms later.
 */
package app.complaint.ui;

import android.os.Handler;
import android.view.View;

public class ScrollCheckRunnable implements Runnable {
    public final TicketListFragment fragment;

    public ScrollCheckRunnable(TicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View firstItemView = fragment.recyclerView.getLayoutManager().findViewByPosition(0);
        if (firstItemView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);

        }
    }
}
