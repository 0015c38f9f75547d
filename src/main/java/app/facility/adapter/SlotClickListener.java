/*
 * Applies one tap on a slot row to the adapter's shared selection. It reads the slot's id,
 * duration and range from whichever list the adapter uses, then either removes the id from
 * selectedIds or adds it. An id is added when the cap allows and, if other slots are already
 * chosen, a selected list neighbour passes SlotAdapter's timing test. Afterwards it rebinds the
 * tapped holder, hands selectedIds to the adapter's IntegerListCallback, records the position and
 * redraws all rows, in that order, so every redraw already sees the new selection.
 */
package app.facility.adapter;

import android.view.View;

public class SlotClickListener implements View.OnClickListener {
    /**
     * Row position captured when the row was bound; it indexes both the slot list and the slot's
     * neighbours.
     */
    public final int position;
    public final SlotAdapter.SlotViewHolder holder;
    public final SlotAdapter slotAdapter;

    public SlotClickListener(SlotAdapter slotAdapter, int position, SlotAdapter.SlotViewHolder holder) {
        this.slotAdapter = slotAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!slotAdapter.isMultiSelect) {
            // In single-select mode the cap is forced to 1 on the shared adapter on every tap, so
            // a larger cap passed to the constructor has no effect there.
            slotAdapter.maxSelection = 1;
        }
        boolean isValidSlot = true;
        // Kept as Integer so that selectedIds.remove(slotId) removes that value; with an int it
        // would call remove(int) and remove by index.
        Integer slotId;
        int duration = 0;
        String currentTimeRange;

        // Get Slot Information
        if (slotAdapter.primarySlots != null) {
            slotId = slotAdapter.primarySlots.get(position).getId();
            duration = slotAdapter.primarySlots.get(position).getDuration();
            currentTimeRange = slotAdapter.primarySlots.get(position).getTimeRange();
        } else {
            slotId = slotAdapter.alternateSlots.get(position).getId();
            duration = slotAdapter.alternateSlots.get(position).getDuration();
            currentTimeRange = slotAdapter.alternateSlots.get(position).getTimeRange();
        }
        // If Already Selected
        if (slotAdapter.selectedIds.contains(slotId)) {
            // Only a slot at either end of the selected range can be deselected.
            // Tapping a selected slot whose list neighbours are both selected changes nothing.
            boolean preSelected = position > 0 && slotAdapter.selectedIds.contains(slotAdapter.primarySlots != null
                    ? slotAdapter.primarySlots.get(position - 1).getId() : slotAdapter.alternateSlots.get(position - 1).getId());
            boolean folSelected = position < slotAdapter.getItemCount() - 1 && slotAdapter.selectedIds.contains(slotAdapter.primarySlots != null
                    ? slotAdapter.primarySlots.get(position + 1).getId() : slotAdapter.alternateSlots.get(position + 1).getId());
            // Only list neighbours are checked, not times: with ids 1, 2 and 3 at positions 0 to 2
            // all selected, tapping 2 keeps it, while tapping 1 or 3 removes it.
            if (!(preSelected && folSelected)) {
                slotAdapter.selectedIds.remove(slotId);
            }
        } else {
            // When other slots are already selected, the new one must adjoin a selected neighbour
            if (slotAdapter.selectedIds.size() != 0) {
                // Starts as invalid: if no selected id is a list neighbour of the tapped slot, it
                // stays false and the slot is not added.
                isValidSlot = false;
                if (slotAdapter.primarySlots != null) {

                    // First Element
                    if (position == 0) {
                        // Position 0 can only adjoin the slot at index 1, so only the
                        // following-slot test applies.
                        int followingSlotId = slotAdapter.primarySlots.get(1).getId();
                        String followTimeRange = slotAdapter.primarySlots.get(1).getTimeRange();
                        for (Integer id : slotAdapter.selectedIds) {
                            // id is unboxed for the comparison with the int, so ids compare by
                            // value.
                            if (id == followingSlotId) {
                                // For example, tapping "10:00 AM to 10:30 AM" with duration 30
                                // while the next slot "11:00 AM to 11:30 AM" is selected passes,
                                // because the gap is 30 minutes.
                                isValidSlot = SlotAdapter.isFollowingSlot(slotAdapter, duration, followTimeRange, currentTimeRange);
                                break;
                            }
                        }
                    }
                    // Last Element
                    else if (position == slotAdapter.getItemCount() - 1) {
                        // The last position can only adjoin the slot before it, so only the
                        // preceding-slot test applies.
                        int precedingSlotId = slotAdapter.primarySlots.get(position - 1).getId();
                        String preTimeRange = slotAdapter.primarySlots.get(position - 1).getTimeRange();
                        for (Integer id : slotAdapter.selectedIds) {
                            if (id == precedingSlotId) {
                                isValidSlot = SlotAdapter.isPrecedingSlot(slotAdapter, duration, preTimeRange, currentTimeRange);
                                break;
                            }
                        }
                    } else {
                        boolean correctPreSlot = false, correctFolSlot = false;
                        int precedingSlotId = slotAdapter.primarySlots.get(position - 1).getId();
                        String preTimeRange = slotAdapter.primarySlots.get(position - 1).getTimeRange();
                        int followingSlotId = slotAdapter.primarySlots.get(position + 1).getId();
                        String followTimeRange = slotAdapter.primarySlots.get(position + 1).getTimeRange();
                        for (Integer id : slotAdapter.selectedIds) {
                            // The loop stops at the first selected id, in selectedIds order, that
                            // matches either neighbour, so only that neighbour's test decides even
                            // when both neighbours are selected.
                            if (id == precedingSlotId || id == followingSlotId) {
                                if (id == precedingSlotId) {
                                    correctPreSlot = SlotAdapter.isPrecedingSlot(slotAdapter, duration, preTimeRange, currentTimeRange);
                                }
                                if (id == followingSlotId) {
                                    correctFolSlot = SlotAdapter.isFollowingSlot(slotAdapter, duration, followTimeRange, currentTimeRange);
                                }
                                if (correctFolSlot || correctPreSlot)
                                    isValidSlot = true;
                                else
                                    isValidSlot = false;
                                break;
                            }
                        }
                    }
                } else { // When added Element from Alternate List
                    // First Element
                    if (position == 0) {
                        // The same neighbour and timing rules as above, applied to alternateSlots.
                        int followingSlotId = slotAdapter.alternateSlots.get(1).getId();
                        String followTimeRange = slotAdapter.alternateSlots.get(1).getTimeRange();
                        for (Integer id : slotAdapter.selectedIds) {
                            if (id == followingSlotId) {
                                isValidSlot = SlotAdapter.isFollowingSlot(slotAdapter, duration, followTimeRange, currentTimeRange);
                                break;
                            }
                        }
                    }
                    // Last Element
                    else if (position == slotAdapter.getItemCount() - 1) {
                        int precedingSlotId = slotAdapter.alternateSlots.get(position - 1).getId();
                        String preTimeRange = slotAdapter.alternateSlots.get(position - 1).getTimeRange();
                        for (Integer id : slotAdapter.selectedIds) {
                            if (id == precedingSlotId) {
                                isValidSlot = SlotAdapter.isPrecedingSlot(slotAdapter, duration, preTimeRange, currentTimeRange);
                                break;
                            }
                        }
                    } else {
                        boolean correctPreSlot = false, correctFolSlot = false;
                        int precedingSlotId = slotAdapter.alternateSlots.get(position - 1).getId();
                        String preTimeRange = slotAdapter.alternateSlots.get(position - 1).getTimeRange();
                        int followingSlotId = slotAdapter.alternateSlots.get(position + 1).getId();
                        String followTimeRange = slotAdapter.alternateSlots.get(position + 1).getTimeRange();
                        for (Integer id : slotAdapter.selectedIds) {
                            if (id == precedingSlotId || id == followingSlotId) {
                                if (id == precedingSlotId) {
                                    correctPreSlot = SlotAdapter.isPrecedingSlot(slotAdapter, duration, preTimeRange, currentTimeRange);
                                }
                                if (id == followingSlotId) {
                                    correctFolSlot = SlotAdapter.isFollowingSlot(slotAdapter, duration, followTimeRange, currentTimeRange);
                                }
                                if (correctFolSlot || correctPreSlot)
                                    isValidSlot = true;
                                else
                                    isValidSlot = false;
                                break;
                            }
                        }
                    }
                }
                // A valid slot is still refused at the cap: with maxSelection 3 and ids 5 and 6
                // chosen, a valid tap adds a third id, and a further valid tap leaves the list at
                // three.
                if (isValidSlot && slotAdapter.selectedIds.size() < slotAdapter.maxSelection) {
                    if (slotAdapter.primarySlots != null) {
                        slotAdapter.selectedIds.add(slotAdapter.primarySlots.get(position).getId());
                    } else {
                        slotAdapter.selectedIds.add(slotAdapter.alternateSlots.get(position).getId());
                    }
                }
            } else {
                // The first slot needs no neighbour; it is added whenever the cap allows.
                if (slotAdapter.selectedIds.size() < slotAdapter.maxSelection) {
                    if (slotAdapter.primarySlots != null) {
                        slotAdapter.selectedIds.add(slotAdapter.primarySlots.get(position).getId());
                    } else {
                        slotAdapter.selectedIds.add(slotAdapter.alternateSlots.get(position).getId());
                    }
                } else {
                    isValidSlot = false;
                }
            }
        }

        if (slotAdapter.primarySlots != null) {
            // The tapped holder is redrawn at once from the updated selectedIds, before the full
            // refresh below.
            holder.bindSlot(slotAdapter.primarySlots.get(position), null, position);
        } else {
            holder.bindSlot(null, slotAdapter.alternateSlots.get(position), position);
        }

        // The callback receives the adapter's own list object, and it runs even when the tap
        // changed nothing.
        slotAdapter.listener.onIntegersSelected(slotAdapter.selectedIds);
        // The position is recorded for every tap, accepted or not, so onBindViewHolder marks this
        // row as selected on the redraw that notifyDataSetChanged triggers.
        slotAdapter.selectedPosition = position;
        slotAdapter.notifyDataSetChanged();
    }
}
