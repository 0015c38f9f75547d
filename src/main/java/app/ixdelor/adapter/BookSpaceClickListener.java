/*
 * Opens the date-and-slot screen for a tapped seat category, passing the category config together
 * with the selection context stored on the adapter.
 */
package app.ixdelor.adapter;

import android.content.Intent;
import android.view.View;

import app.booking.seat.SeatConfig;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class BookSpaceClickListener implements View.OnClickListener {
    public final BookSpaceAdapter adapter;
    public final SeatConfig seatConfiguration;

    public BookSpaceClickListener(BookSpaceAdapter adapter, SeatConfig seatConfiguration) {
        this.adapter = adapter;
        this.seatConfiguration = seatConfiguration;
    }

    @Override
    public void onClick(View view) {
        if(!ModuleSelectionDialogFragment.skipClicks) {
            Intent intent = new Intent(adapter.context, BookSpaceDateAndSlotsActivity.class);
            intent.putExtra("SeatConfiguration", this.seatConfiguration);
            // The date is sent as epoch milliseconds, not as a Date, and selectedDate must be
            // non-null here. The model objects go through putExtra, so their types are Parcelable
            // or Serializable.
            intent.putExtra("dSelectedDate", adapter.selectedDate.getTime());
            intent.putExtra("mSelectedBuilding", adapter.selectedBuilding);
            intent.putExtra("mSelectedFloor", adapter.selectedFloor);
            intent.putExtra("isForRescheduling", adapter.forRescheduling);
            intent.putExtra("mSeatBooking",adapter.seatBooking);
            adapter.context.startActivity(intent);
        }
    }
}
