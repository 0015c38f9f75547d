/*
 * Opens the detail screen for one booking, passing the whole Booking object as the "SeatBooking"
 * extra. The booking is fixed when IxdeLorAdapter binds the row, and the adapter's context starts
 * the activity.
 */
package app.ixdelor.adapter;

import android.content.Intent;
import android.view.View;

import app.seatbooking.model.Booking;

import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;

public class OpenDetailClickListener implements View.OnClickListener {
    public final IxdeLorAdapter adapter;
    public final Booking booking;

    public OpenDetailClickListener(IxdeLorAdapter adapter, Booking booking) {
        this.adapter = adapter;
        this.booking = booking;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SpaceManagementDetailActivity.class);
        intent.putExtra("SeatBooking", booking);
        adapter.context.startActivity(intent);
    }
}
