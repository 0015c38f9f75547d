/*
 * Checks the user out of a booking from the booking list: it finds the booking's current
 * attendance record and sends a punch-out for that record's id through the adapter's context,
 * progress dialog, client and listeners.
 */
package app.space.booking.adapter;

import android.view.View;

import app.seatbooking.model.AttendanceRecord;
import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.util.NetworkUtils;

public class BookingListCheckOutClickListener implements View.OnClickListener {
    public final BookingListAdapter adapter;
    public final Booking booking;
    public final BookingListAdapter.BookingViewHolder holder;

    public BookingListCheckOutClickListener(BookingListAdapter adapter, Booking booking, BookingListAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.booking = booking;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while ModuleSelectionDialogFragment.skipClicks is set, so nothing is
        // sent or hidden.
        if (ModuleSelectionDialogFragment.skipClicks) return;

        AttendanceRecord a = NetworkUtils.findCurrentAttendance(booking);
        // With no current attendance record there is nothing to punch out, so the row's actions
        // are left as they are.
        if (a != null) {
            String attId = String.valueOf(a.getAttendanceId());
            NetworkUtils.sendPunchOut(adapter.context, attId, "", adapter.progressDialog, adapter.apiClient, adapter.responseListener, adapter.errorListener);
            // All three actions are hidden right after sendPunchOut is called, not in the response
            // listeners.
            holder.rescheduleText.setVisibility(View.GONE);
            holder.checkInText.setVisibility(View.GONE);
            holder.checkOutText.setVisibility(View.GONE);
        }
    }
}
