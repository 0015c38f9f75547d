package app.space.booking.adapter;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;
import app.util.NetworkUtils;

/**
 * Check-in action for one booking. A null slotId makes the click do nothing.
 */
public class BookingListCheckInClickListener implements View.OnClickListener {
    public final BookingListAdapter adapter;
    public final Integer slotId;
    public final BookingListAdapter.BookingViewHolder holder;

    public BookingListCheckInClickListener(BookingListAdapter adapter, Integer slotId, BookingListAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (ModuleSelectionDialogFragment.skipClicks) return;

        if (slotId != null) {
            NetworkUtils.sendPunchIn(adapter.context, adapter.progressDialog, slotId, adapter.apiClient, adapter.responseListener, adapter.errorListener);
            // The buttons switch right after sendPunchIn is called, not in the response listeners;
            // only check-out stays visible.
            holder.rescheduleText.setVisibility(View.GONE);
            holder.checkInText.setVisibility(View.GONE);
            holder.checkOutText.setVisibility(View.VISIBLE);
        }
    }
}
