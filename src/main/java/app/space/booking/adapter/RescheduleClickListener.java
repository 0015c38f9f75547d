/*
 * Opens BookSpaceDateAndSlotsActivity in rescheduling mode for one booking when its reschedule
 * button is tapped. It starts from the adapter's context and does nothing while skipClicks is set.
 */
package app.space.booking.adapter;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class RescheduleClickListener implements View.OnClickListener {

    public final Booking seatBooking;
    public final BookingAdapter adapter;

    public RescheduleClickListener(BookingAdapter adapter, Booking seatBooking) {
        this.adapter = adapter;
        this.seatBooking = seatBooking;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            Intent mIntent = new Intent(adapter.context, BookSpaceDateAndSlotsActivity.class);
            mIntent.putExtra("isForRescheduling", true);
            // The booking travels under "mSeatBooking", a different key from the "SeatBooking"
            // that SpaceDetailClickListener uses.
            mIntent.putExtra("mSeatBooking", seatBooking);
            adapter.context.startActivity(mIntent);
        }
    }
}
