/*
 * Toggles a seat tile when tapped and keeps at most one reserved seat per seat set. Tapping a
 * reserved seat clears it and repaints only that tile. Tapping a free seat either reserves it at
 * once and tells the booking activity, or, if another seat is already reserved, opens a
 * confirmation dialog whose Yes and No buttons are handled by ConfirmSeatClickListener and
 * DialogDismissListener.
 */
package app.space.booking.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.seatbooking.model.Seat;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

public class SeatClickListener implements View.OnClickListener {
    public final SeatAdapter adapter;
    public final Seat seat;
    public final SeatAdapter.SeatViewHolder holder;
    public final int position;

    public SeatClickListener(SeatAdapter adapter, Seat seat, SeatAdapter.SeatViewHolder holder, int position) {
        this.adapter = adapter;
        this.seat = seat;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (ModuleSelectionDialogFragment.skipClicks) return;

        // Deselecting repaints only this tile and does not call onSeatSelected, so the activity is
        // not told about the release here.
        if (seat.reserved) {
            seat.reserved = false;
            if (!adapter.waitlist) {
                holder.seatText.setBackground(adapter.context.getResources().getDrawable(R.drawable.seat_number_bg, null));
            } else {
                holder.seatText.setBackground(adapter.context.getResources().getDrawable(R.drawable.waitlist_seat_number_bg, null));
            }
        } else {
            // The scan uses the slot's seat details when there is a slot, and the adapter's list
            // when there is none. For example, with seats A and B where A is reserved, tapping B
            // finds A and asks before switching.
            boolean reservedSeatPresent = false;
            if (adapter.slot == null) {
                for (int i = 0; i < adapter.seats.size(); i++) {
                    Seat s = adapter.seats.get(i);
                    if (s.reserved) {
                        reservedSeatPresent = true;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < adapter.slot.getSeatDetails().size(); i++) {
                    Seat s = (Seat) adapter.slot.getSeatDetails().get(i);
                    if (s.reserved) {
                        reservedSeatPresent = true;
                        break;
                    }
                }
            }

            // Only one seat may be selected: ask before replacing the previous selection
            if (reservedSeatPresent) {
                Context context = adapter.context;
                final int position = this.position;
                final Seat seat = this.seat;

                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.space_confirm_popup_dialog);
                // Not cancelable, so the dialog can only be closed through Yes or No.
                dialog.setCancelable(false);
                TextView question = dialog.findViewById(R.id.tvQuestion);
                TextView no = dialog.findViewById(R.id.tvNo);
                TextView yes = dialog.findViewById(R.id.tvYes);

                question.setText("Select only 1 seat or else your previous selection will be overidden. Do you want to procceed?");

                yes.setOnClickListener(new ConfirmSeatClickListener(adapter, position, seat, dialog));

                no.setOnClickListener(new DialogDismissListener(adapter, dialog));

                dialog.show();
            } else {
                // Marks the row by its bound position, reports the slot and seat to the activity,
                // then rebinds all tiles so the new colour shows.
                adapter.seats.get(position).reserved = true;
                ((BookSpaceDateAndSlotsActivity) adapter.callback).onSeatSelected(adapter.slot, seat);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
