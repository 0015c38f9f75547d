/*
 * Opens SpaceManagementDetailActivity for one booking when part of its row is tapped, passing the
 * Booking under the "SeatBooking" extra. Taps are dropped while
 * ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.space.booking.adapter;

import android.content.Intent;
import android.view.View;

import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;

public class BookingDetailClickListener implements View.OnClickListener {

    public final BookingListAdapter adapter;
    public final Booking booking;

    public BookingDetailClickListener(BookingListAdapter adapter, Booking booking) {
        this.adapter = adapter;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        if (ModuleSelectionDialogFragment.skipClicks) return;
        Intent intent = new Intent(adapter.context, SpaceManagementDetailActivity.class);
        // The detail screen must read the booking back under this same key.
        intent.putExtra("SeatBooking", booking);
        // Started from the adapter's context, the one the list adapter was built with.
        adapter.context.startActivity(intent);
    }
}
