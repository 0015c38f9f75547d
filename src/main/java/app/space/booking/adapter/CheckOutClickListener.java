/*
 * Checks the user out from a booking row: it finds the booking's current attendance record and
 * sends a punch-out for its id, with an empty second text, through the adapter's shared dialog,
 * client and listeners.
 */
package app.space.booking.adapter;

import android.view.View;

import app.seatbooking.model.AttendanceRecord;
import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;

import app.util.NetworkUtils;

public class CheckOutClickListener implements View.OnClickListener {

    public final Booking seatBooking;
    public final BookingAdapter.BookingViewHolder holder;
    public final BookingAdapter adapter;

    public CheckOutClickListener(BookingAdapter adapter, Booking seatBooking, BookingAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.seatBooking = seatBooking;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // Clicks are ignored while ModuleSelectionDialogFragment.skipClicks is set.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            AttendanceRecord record = NetworkUtils.findCurrentAttendance(seatBooking);
            // Without a current attendance record nothing is sent and the views stay as they are.
            if (record != null) {
                NetworkUtils.sendPunchOut(adapter.context, String.valueOf(record.getAttendanceId()), "",
                        adapter.progressDialog, adapter.apiClient, adapter.responseListener, adapter.errorListener);
                // All three row actions are hidden right after sending, whatever the reply turns
                // out to be.
                holder.rescheduleView.setVisibility(View.GONE);
                holder.checkInView.setVisibility(View.GONE);
                holder.checkOutView.setVisibility(View.GONE);
            }
        }
    }
}
