/*
 * Opens SpaceManagementDetailActivity for one booking when invoked, unless skipClicks is set;
 * BookingAdapter shares one instance across a card's views.
 */
package app.space.booking.adapter;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.SpaceManagementDetailActivity;
import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class SpaceDetailClickListener implements View.OnClickListener {
    public final Booking seatBooking;
    public final BookingAdapter adapter;

    public SpaceDetailClickListener(BookingAdapter adapter, Booking seatBooking) {
        this.adapter = adapter;
        this.seatBooking = seatBooking;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            Intent mIntent = new Intent(adapter.context, SpaceManagementDetailActivity.class);
            // Putting the booking as an extra needs Booking to be Serializable or Parcelable.
            mIntent.putExtra("SeatBooking", seatBooking);
            adapter.context.startActivity(mIntent);
        }
    }
}
