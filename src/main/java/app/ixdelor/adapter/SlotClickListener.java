/*
 * Toggles one slot's selection when its tile is tapped, keeping the chosen slots a run of
 * neighbours no longer than maxSelection. After every tap, whether or not it changed anything, it
 * repaints the row, passes selectedIds to the adapter's listener, records the position and
 * refreshes the whole list.
 */
package app.ixdelor.adapter;

import android.view.View;

public class SlotClickListener implements View.OnClickListener {
    public final SlotAdapter adapter;
    public final int position;
    public final SlotAdapter.SlotViewHolder holder;

    public SlotClickListener(SlotAdapter adapter, int position, SlotAdapter.SlotViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean multiselect = adapter.multiSelect;
        // In single-select mode the limit is forced to 1 on every tap, whatever was set before.
        if (!multiselect)
            adapter.maxSelection = 1;
        Integer id = adapter.slots.get(position).getId();
        adapter.slots.get(position).getAmpm();
        if (adapter.selectedIds.contains(id)) {
            // only the first or last slot of a selected range can be deselected
            boolean leftSelected = position > 0
                    && adapter.selectedIds.contains(adapter.slots.get(position - 1).getId());
            boolean rightSelected = position < adapter.getItemCount() - 1
                    && adapter.selectedIds.contains(adapter.slots.get(position + 1).getId());
            // With ids 10 to 13 at positions 0 to 3 and 11, 12 and 13 selected, tapping 12 finds
            // both neighbours selected and is ignored, while tapping 13 removes it. Because id is
            // an Integer, remove(Object) removes by value, not by index.
            if (!(leftSelected && rightSelected))
                adapter.selectedIds.remove(id);
        }
        else {
            // a new slot must be adjacent to an already selected one
            boolean neighbourCheck = true;
            // An empty selection accepts any slot. Otherwise the first and last positions have
            // only one neighbour to check, and unboxing makes i == neighbour compare values.
            if (adapter.selectedIds.size() != 0) {
                if (position == 0) {
                    int rightNeighbour = adapter.slots.get(1).getId();
                    neighbourCheck = false;
                    for (Integer i : adapter.selectedIds) {
                        if (i == rightNeighbour) {
                            neighbourCheck = true;
                            break;
                        }
                    }
                } else if (position == adapter.getItemCount() - 1) {
                    int leftNeighbour = adapter.slots.get(position - 1).getId();
                    neighbourCheck = false;
                    for (Integer i : adapter.selectedIds) {
                        if (i == leftNeighbour) {
                            neighbourCheck = true;
                            break;
                        }
                    }
                } else {
                    int leftNeighbour = adapter.slots.get(position - 1).getId();
                    int rightNeighbour = adapter.slots.get(position + 1).getId();
                    neighbourCheck = false;
                    for (Integer i : adapter.selectedIds) {
                        if (i == leftNeighbour || i == rightNeighbour) {
                            neighbourCheck = true;
                            break;
                        }
                    }
                }
            }
            if (neighbourCheck) {
                int count = adapter.selectedIds.size();
                // A valid neighbour is still refused once the limit is reached. With maxSelection
                // 2 and ids 10 and 11 chosen, tapping 12 changes nothing.
                if (count < adapter.maxSelection) {
                    adapter.selectedIds.add(adapter.slots.get(position).getId());
                }
            }
        }
        holder.bind(adapter.slots.get(position), position);
        adapter.listener.onIntegersSelected(adapter.selectedIds);
        adapter.selectedPosition = position;
        // Repaints every tile, so neighbours and the previously selected position show the new
        // state too.
        adapter.notifyDataSetChanged();
    }
}
