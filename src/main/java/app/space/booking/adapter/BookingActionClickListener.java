package app.space.booking.adapter;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;
import app.util.NetworkUtils;

/**
 * Check-in action for one booking. A null bookingId makes the click do nothing.
 */
public class BookingActionClickListener implements View.OnClickListener {
    public final BookingListAdapter adapter;
    public final Integer bookingId;
    public final BookingListAdapter.BookingViewHolder holder;

    public BookingActionClickListener(BookingListAdapter adapter, Integer bookingId, BookingListAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.bookingId = bookingId;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (ModuleSelectionDialogFragment.skipClicks) return;

        if (bookingId != null) {
            NetworkUtils.sendPunchIn(adapter.context, adapter.progressDialog, bookingId, adapter.prefs, adapter.responseListener, adapter.errorListener);
            // The buttons switch right after sendPunchIn is called, not in the response listeners;
            // only check-out stays visible.
            holder.rescheduleText.setVisibility(View.GONE);
            holder.checkInText.setVisibility(View.GONE);
            holder.checkOutText.setVisibility(View.VISIBLE);
        }
    }
}
