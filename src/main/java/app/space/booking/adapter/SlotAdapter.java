/*
 * Lists the time slots of the booking screen, one tile per SeatTimeSlot, and draws each tile from
 * three flags on the slot. Binding attaches a SlotClickListener that changes those flags and the
 * booking activity's selection. That listener also reads back the colours set here.
 */
package app.space.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdelor.listener.DismissListener;
import app.seatbooking.model.SeatTimeSlot;
import app.num.lockated_pms.R;

import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<SeatTimeSlot> slots;
    public DismissListener callback;

    public SlotAdapter(Context context, List<SeatTimeSlot> slots, DismissListener callback) {
        this.context = context;
        this.slots = slots;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SlotViewHolder holder = (SlotViewHolder) viewHolder;
        SeatTimeSlot s = slots.get(position);
        holder.slotText.setText(s.getAmpm());

        // enabled marks the slot that is open for seat choice. SlotClickListener detects it by
        // comparing the text background with calendar_blue, so both places have to use the same
        // colour resource.
        if (s.enabled) holder.slotText.setBackgroundResource(R.color.calendar_blue);
        else holder.slotText.setBackgroundResource(R.color.book_space_date_and_slots_new_ui_field_bg_color);

        // Expanded slots get grey text; tapping one only shows a toast.
        if (s.expanded) holder.slotText.setTextColor(context.getResources().getColor(R.color.grey));
        else holder.slotText.setTextColor(context.getResources().getColor(R.color.black));

        // Every selected slot gets the selected frame here; only when a slot is tapped does
        // SlotClickListener give that tile the currently-selected frame instead.
        if (s.selected) holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.ll_selected_slot_bg, null));
        else holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.ll_unselected_slot_bg, null));

        holder.slotLayout.setOnClickListener(new SlotClickListener(this, s, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_book_space_slots_new_ui, parent, false));
    }

    public class SlotViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout slotLayout;
        public TextView slotText;

        public SlotViewHolder(View itemView) {
            super(itemView);
            slotLayout = itemView.findViewById(R.id.llSlot);
            slotText = itemView.findViewById(R.id.tvSlot);
        }
    }
}
