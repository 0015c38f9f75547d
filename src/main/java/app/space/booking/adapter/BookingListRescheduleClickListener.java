/*
 * Opens the date-and-slot booking screen in rescheduling mode for one booking, passing the booking
 * itself so that screen can start from it. Clicks are ignored while
 * ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.space.booking.adapter;

import android.content.Intent;
import android.view.View;

import app.seatbooking.model.Booking;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

public class BookingListRescheduleClickListener implements View.OnClickListener {
    public final BookingListAdapter adapter;
    public final Booking booking;

    public BookingListRescheduleClickListener(BookingListAdapter adapter, Booking booking) {
        this.adapter = adapter;
        this.booking = booking;
    }

    @Override
    public void onClick(View view) {
        if (ModuleSelectionDialogFragment.skipClicks) return;

        Intent intent = new Intent(adapter.context, BookSpaceDateAndSlotsActivity.class);
        // Booking travels inside the intent, so it has to be Parcelable or Serializable for this
        // putExtra overload to apply.
        intent.putExtra("isForRescheduling", true);
        intent.putExtra("mSeatBooking", booking);
        adapter.context.startActivity(intent);
    }
}
