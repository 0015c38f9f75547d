/*
 * Shows time slots as tappable tiles and tracks which slot ids are chosen. The selection lives in
 * selectedIds and is changed by SlotClickListener. That listener applies the adjacency and limit
 * rules, reports the list through the IntegerListCallback and redraws every row. bind then paints
 * a slot green exactly when its id is in selectedIds.
 */
package app.ixdelor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.booking.seat.TimeSlot;

import app.crm.facility.callback.IntegerListCallback;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter {
    public List<TimeSlot> slots;
    /**
     * Position of the most recently tapped slot, or -1 before any tap. It drives each row's
     * selected state, separately from the green background.
     */
    public int selectedPosition;

    public Context context;
    public IntegerListCallback listener;
    /**
     * Chosen slot ids in tap order; this same list object is handed to the listener after each
     * tap.
     */
    public List<Integer> selectedIds;
    /**
     * Upper bound on selectedIds.size(). The constructor ignores values below 1, so passing 0
     * leaves it at 1.
     */
    public int maxSelection = 1;
    public boolean multiSelect = false;

    public SlotAdapter(Context context, List<TimeSlot> data, boolean multiSelect, int maxSelection, IntegerListCallback selectedListener) {
        this.slots = data;
        this.selectedPosition = -1;
        new SparseBooleanArray();
        this.context = context;
        this.listener = selectedListener;
        this.selectedIds = new ArrayList<>();
        this.multiSelect = multiSelect;
        if (maxSelection > 0)
            this.maxSelection = maxSelection;
    }

    public class SlotViewHolder extends RecyclerView.ViewHolder {
        public TextView slotTime;
        public LinearLayout slotLayout;

        public SlotViewHolder(View itemView) {
            super(itemView);
            slotTime = (TextView) itemView.findViewById(R.id.txtSlotTime);
            slotLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutSlot);
        }

        public void bind(TimeSlot item, int position) {
            slotTime.setText(item.getAmpm());
            slotLayout.setTag(position);
            Integer id = slots.get(position).getId();
            // The background is set in both cases because rows are recycled; contains compares the
            // Integer ids by value.
            if (selectedIds.contains(id))
                slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_filled_green));
            else
                slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_layout_space_slot));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.space_management_slot_child, parent, false);
        SlotViewHolder slotViewHolder = new SlotViewHolder(v);
        return slotViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SlotViewHolder viewHolder = (SlotViewHolder) holder;
        viewHolder.bind(slots.get(position), position);

        viewHolder.slotLayout.setSelected(position == selectedPosition);
        viewHolder.slotLayout.setOnClickListener(new SlotClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
