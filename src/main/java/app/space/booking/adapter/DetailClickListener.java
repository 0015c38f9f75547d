/*
 * Opens SpaceManagementDetailActivity for the booking behind a BookingCardAdapter card, passing
 * the whole booking under the "SeatBooking" key. Unlike the reschedule and check-in listeners, it
 * does not check ModuleSelectionDialogFragment.skipClicks before acting.
 */
package app.space.booking.adapter;

import android.content.Intent;
import android.view.View;

import app.seatbooking.model.Booking;
import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;

public class DetailClickListener implements View.OnClickListener {
    public final BookingCardAdapter adapter;
    public final Booking booking;

    public DetailClickListener(BookingCardAdapter adapter, Booking booking) {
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
