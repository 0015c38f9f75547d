/*
 * Handles a tap on a time slot tile. It first keeps in the activity's selection only those slots
 * that have a reserved seat. It then either closes the tapped slot, if it was the active one, or
 * makes it the active one and shows its seats. Changes go into the slot flags, the activity's
 * selectedSlots list and onSlotChanged, and the tapped tile is repainted directly.
 */
package app.space.booking.adapter;

import android.view.View;

import app.seatbooking.model.Seat;
import app.seatbooking.model.SeatTimeSlot;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

import java.util.List;

public class SlotClickListener implements View.OnClickListener {
    public final SlotAdapter adapter;
    public final SeatTimeSlot slot;
    public final SlotAdapter.SlotViewHolder holder;

    public SlotClickListener(SlotAdapter adapter, SeatTimeSlot slot, SlotAdapter.SlotViewHolder holder) {
        this.adapter = adapter;
        this.slot = slot;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(ModuleSelectionDialogFragment.skipClicks) return;

        if (!slot.expanded) {
            for (int i = 0; i < adapter.slots.size(); i++) {
                SeatTimeSlot s = adapter.slots.get(i);
                if (s.selected) {
                    List<Seat> seats = s.getSeatDetails();
                    // A selected slot is dropped only when the scan reaches its last seat without
                    // finding a reserved one, so a selected slot with an empty seat list is never
                    // dropped here.
                    for (int j = 0; j < seats.size(); j++) {
                        Seat seat = seats.get(j);
                        if (seat.reserved) {
                            break;
                        } else {
                            // No seat of this selected slot is reserved, so the slot is deselected
                            if (j == seats.size() - 1) {
                                adapter.slots.get(i).selected = false;
                                SeatTimeSlot emptySlot = adapter.slots.get(i);
                                BookSpaceDateAndSlotsActivity activity = (BookSpaceDateAndSlotsActivity) adapter.callback;
                                activity.selectedSlots.remove(emptySlot);
                                activity.onSlotChanged(emptySlot, null);
                            }
                        }
                    }
                }
                // Every slot loses enabled, so at most the tapped slot is enabled afterwards.
                // Other rows are not rebound here, so their tiles keep their painted colours until
                // the adapter next binds them.
                adapter.slots.get(i).enabled = false;
            }

            // A slot drawn in calendar blue is the active one, so clicking it again deselects it
            boolean disable =  holder.slotText.getBackground().getConstantState()==adapter.context.getResources().getDrawable(R.color.calendar_blue).getConstantState();
            // Closing clears every reserved seat of the slot, hides the seat picker, removes the
            // slot from the activity's selection and repaints the tile as unselected.
            if(disable) {
                List<Seat> seats = slot.getSeatDetails();
                for (int j = 0; j < seats.size(); j++) {
                    Seat seat = (Seat) slot.getSeatDetails().get(j);
                    seat.reserved = false;
                }
                slot.selected = false;
                BookSpaceDateAndSlotsActivity activity = (BookSpaceDateAndSlotsActivity) adapter.callback;
                activity.seatSelectionLayout.setVisibility(View.GONE);
                activity.selectedSlots.remove(slot);
                activity.onSlotChanged(slot, null);
                holder.slotText.setBackgroundResource(R.color.book_space_date_and_slots_new_ui_field_bg_color);
                holder.slotLayout.setBackground(adapter.context.getResources().getDrawable(R.drawable.ll_unselected_slot_bg, null));
                slot.enabled = false;
            } else {
                // Opening makes this slot the only enabled one and adds it to selectedSlots just
                // once. It also clears the info text and shows the seat picker unless the activity
                // has hidden it.
                slot.selected = true;
                slot.enabled = true;
                BookSpaceDateAndSlotsActivity activity = (BookSpaceDateAndSlotsActivity) adapter.callback;
                if(!activity.seatSelectionHidden) activity.seatSelectionLayout.setVisibility(View.VISIBLE);
                if (!activity.selectedSlots.contains(slot)) activity.selectedSlots.add(slot);
                activity.infoText.setText("");
                activity.onSlotChanged(slot, null);
                holder.slotLayout.setBackground(adapter.context.getResources().getDrawable(R.drawable.ll_currently_selected_slot_bg, null));
                holder.slotText.setBackgroundResource(R.color.calendar_blue);
            }
        } else {
            ToastUtils.showToast(adapter.context, "Cant reschedule with same slot again.");
        }
    }
}
