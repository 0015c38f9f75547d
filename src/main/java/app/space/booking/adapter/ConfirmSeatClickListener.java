/*
 * Handles the Yes button of the replace-seat dialog that SeatClickListener opens. It clears the
 * reserved flag on every seat, marks the tapped seat as the only reservation, reports it to the
 * booking activity, redraws the grid and closes the dialog.
 */
package app.space.booking.adapter;

import android.app.Dialog;
import android.view.View;

import app.seatbooking.model.Seat;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

public class ConfirmSeatClickListener implements View.OnClickListener {
    public final SeatAdapter adapter;
    public final int position;
    public final Seat seat;
    public final Dialog dialog;

    public ConfirmSeatClickListener(SeatAdapter adapter, int position, Seat seat, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.seat = seat;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (ModuleSelectionDialogFragment.skipClicks) return;

        // Without a time slot the adapter's own list holds the seats; otherwise the slot's seat
        // details are cleared, which is the same list SeatClickListener scans for an existing
        // reservation.
        if (adapter.slot == null) {
            for (int i = 0; i < adapter.seats.size(); i++) {
                Seat s = adapter.seats.get(i);
                s.reserved = false;
            }
        } else {
            for (int i = 0; i < adapter.slot.getSeatDetails().size(); i++) {
                Seat s = (Seat) adapter.slot.getSeatDetails().get(i);
                s.reserved = false;
            }
        }
        // position was captured when the row was bound, so it indexes adapter.seats as it stood at
        // that bind.
        adapter.seats.get(position).reserved = true;
        ((BookSpaceDateAndSlotsActivity) adapter.callback).onSeatSelected(adapter.slot, seat);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
