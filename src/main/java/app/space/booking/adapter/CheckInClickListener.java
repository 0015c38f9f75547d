/*
 * Checks the user in to a slot from a booking row: it sends a punch-in for slotId through the
 * adapter's context, progress dialog, client and listeners, then switches the row so that only
 * check-out shows.
 */
package app.space.booking.adapter;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

import app.util.NetworkUtils;

public class CheckInClickListener implements View.OnClickListener {

    public final BookingAdapter adapter;
    public final BookingAdapter.BookingViewHolder holder;
    public final Integer slotId;

    public CheckInClickListener(BookingAdapter adapter, Integer slotId, BookingAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // A row built without a slot id sends nothing and keeps its views.
            if (slotId != null) {
                NetworkUtils.sendPunchIn(adapter.context, adapter.progressDialog, slotId, adapter.apiClient,
                        adapter.responseListener, adapter.errorListener);
                // The views change as soon as the request is sent, before any reply arrives.
                holder.rescheduleView.setVisibility(View.GONE);
                holder.checkInView.setVisibility(View.GONE);
                holder.checkOutView.setVisibility(View.VISIBLE);
            }
        }
    }
}
