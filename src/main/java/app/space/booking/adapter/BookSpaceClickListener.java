/*
 * When a seat card is tapped, makes that seat configuration the current selection of the hosting
 * BookSpaceDateAndSlotsActivity and drops any time-slot choice made for the previous seat. The
 * activity is reached through the adapter's fragment. The listener writes the activity's fields
 * directly and then calls its reset, show and refresh methods in a fixed order.
 */
package app.space.booking.adapter;

import android.view.View;

import app.booking.seat.SeatConfig;
import app.pms.booking.ui.BookSpaceFragment;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.seatbooking.model.SeatTimeSlot;

import java.util.ArrayList;

public class BookSpaceClickListener implements View.OnClickListener {

    public final BookSpaceAdapter adapter;
    public final SeatConfig space;

    public BookSpaceClickListener(BookSpaceAdapter adapter, SeatConfig space) {
        this.adapter = adapter;
        this.space = space;
    }

    @Override
    public void onClick(View v) {
        SeatConfig selectedSeat = space;
        // Both casts must hold: the adapter's fragment is a BookSpaceFragment, and what it returns
        // from getActivity() is a BookSpaceDateAndSlotsActivity. Otherwise ClassCastException.
        BookSpaceDateAndSlotsActivity activity = ((BookSpaceDateAndSlotsActivity) ((BookSpaceFragment) adapter.fragment).getActivity());
        activity.selectedSeat = selectedSeat;
        // The selector gets both the category and the id from the same seat, so they cannot
        // disagree.
        activity.seatSelector.setSeatCategory(selectedSeat.getSeatCategory());
        activity.seatSelector.setSeatId(activity.selectedSeat.getId());
        activity.seatCategoryText.setText(activity.selectedSeat.getSeatCategory());
        // Slot views are reset and the selection emptied first. showTimeSlots then gets an empty
        // SeatTimeSlot (empty seat-details list, null second argument), and the refresh runs last
        // so nothing from the earlier seat stays selected.
        activity.resetTimeSlots();
        activity.selectedSlots.clear();
        SeatTimeSlot timeSlot = new SeatTimeSlot();
        timeSlot.setSeatDetails(new ArrayList<>());
        activity.selectedTimeText.setText("");
        activity.showTimeSlots(timeSlot, null);
        activity.refreshSlotView();
    }
}
