/*
 * Lists the slots of one booking inside an IxdeLorAdapter card, one row per BookingSlot, showing
 * its time range and seat number.
 */
package app.ixdelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.seatbooking.model.BookingSlot;

import app.util.AppUtils;

import java.util.List;

public class SelectedSlotAdapter extends RecyclerView.Adapter {
    /**
     * Read only by position and for size; this adapter never changes it.
     */
    public List<BookingSlot> slots;
    public SelectedSlotAdapter(Context context, List<BookingSlot> list) {
        this.slots = list;
    }

    public class SelectedSlotViewHolder extends RecyclerView.ViewHolder {
        public TextView slotTime;
        public TextView seatText;

        public SelectedSlotViewHolder(View itemView) {
            super(itemView);
            slotTime = itemView.findViewById(R.id.tvSelectedSlot);
            seatText = itemView.findViewById(R.id.tvSelectedSeat);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.space_management_booking_selected_slot_item, parent, false);
        return new SelectedSlotViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedSlotViewHolder viewHolder = (SelectedSlotViewHolder) holder;
        BookingSlot slot = slots.get(position);
        // Only upper-case AM and PM are lowered, so "9:00 AM - 10:00 AM" becomes "9:00 am - 10:00
        // am", while "Am" passes unchanged.
        viewHolder.slotTime.setText(slot.getSlot().replace("AM","am").replace("PM","pm"));
        // Prefixes the seat, so seat "A12" shows as "Seat no. A12".
        viewHolder.seatText.setText(AppUtils.text("Seat no. ").append(slot.getSeat()).toString());
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
