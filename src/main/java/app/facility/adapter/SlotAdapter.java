/*
 * Lists time slots from whichever of two TimeSlot lists was given, showing each slot's time range
 * and a green border when its id is in selectedIds. A new SlotClickListener is made for each bound
 * row; it changes selectedIds, maxSelection and selectedPosition through the public fields,
 * rebinds the tapped holder, reports the ids and then redraws every row. The static
 * isFollowingSlot and isPrecedingSlot use the "start to end" range strings, a slot duration,
 * isTimeInRange and the adapter's overall timeRange to decide whether a tapped slot may join the
 * selection next to an already selected neighbour.
 */
package app.facility.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.callback.view.ViewVisibilityListener;

import app.crm.facility.callback.IntegerListCallback;

import app.slot.TimeSlot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Position of the last tapped row, or -1 until the first tap; only that row is put in the
     * selected view state.
     */
    public int selectedPosition;
    public ArrayList<TimeSlot> primarySlots = null;
    public ArrayList<app.facility.slot.TimeSlot> alternateSlots;

    public IntegerListCallback listener;
    /**
     * Ids of the chosen slots, in the order they were added; bindSlot paints a row green when its
     * id is here.
     */
    public List<Integer> selectedIds;
    /**
     * Upper bound on selectedIds.size(); SlotClickListener resets it to 1 on every tap when
     * isMultiSelect is false.
     */
    public int maxSelection = 1;
    public boolean isMultiSelect = false;
    /**
     * Overall range in "start to end" form; only its start part is used, as the reference time
     * passed to isTimeInRange.
     */
    public String timeRange = "";


    public SlotAdapter(Context context, ArrayList<TimeSlot> primarySlots,
                       ArrayList<app.facility.slot.TimeSlot> alternateSlots, ViewVisibilityListener listener, Context context1,
                       boolean isMultiSelect, int maxSelection, IntegerListCallback callback, String range) {
        // One of the two lists is given, the other is null; the adapter works on the given one.
        this.primarySlots = primarySlots;
        this.alternateSlots = alternateSlots;
        this.context = context1;
        selectedPosition = -1;
        SparseBooleanArray selectedItems = new SparseBooleanArray();
        this.context = context;
        this.listener = callback;
        this.selectedIds = new ArrayList<>();
        this.isMultiSelect = isMultiSelect;
        // A zero or negative maxSelection keeps the default of 1.
        if (maxSelection > 0)
            this.maxSelection = maxSelection;
        this.timeRange = range;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.osr_appointment_slot_child, view, false);
        SlotViewHolder holder = new SlotViewHolder(itemView);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotViewHolder viewHolder = (SlotViewHolder) holder;
        // primarySlots takes precedence whenever it is non-null, here as well as in getItemCount
        // and the click listener.
        if (primarySlots != null) {
            viewHolder.bindSlot(primarySlots.get(position), null, position);
        } else {
            viewHolder.bindSlot(null, alternateSlots.get(position), position);
        }

        // These are two separate cues: the selected state marks only the last tapped row, while
        // bindSlot's background marks every chosen slot.
        viewHolder.slotLayout.setSelected(position == selectedPosition);
        viewHolder.slotLayout.setOnClickListener(new SlotClickListener(this, position, viewHolder));

    }

    /**
     * Splits both ranges on " to " and compares the current slot's end with the following slot's
     * start. It returns true when their absolute gap in minutes equals currentDuration, when the
     * start of the adapter's timeRange lies strictly between them, or when currentDuration is 0.
     * For example, current "10:00 AM to 10:30 AM" and following "11:00 AM to 11:30 AM" with
     * duration 30 give a 30-minute gap and true. A range without " to " has no second part, and
     * indexing it throws.
     */
    public static boolean isFollowingSlot(SlotAdapter slotAdapter, int currentDuration, String followTimeRange, String currentTimeRange) {
        String[] times = slotAdapter.timeRange.split(" to ");
        String[] currentTimes = currentTimeRange.split(" to ");
        String[] followingTimes = followTimeRange.split(" to ");

        SimpleDateFormat format = new SimpleDateFormat("HH:mm a");
        String currentEndTimeString = currentTimes[1].trim();
        String followingStartTimeString = followingTimes[0].trim();
        try {
            Date currentEndTime = format.parse(currentEndTimeString);
            Date followingStartTime = format.parse(followingStartTimeString);
            long timeDifferenceMillis = followingStartTime.getTime() - currentEndTime.getTime();
            // Integer division truncates toward zero, so a 90-second gap counts as 1 minute; the
            // sign flip makes the check ignore which time is later.
            int timeDifferenceMinutes = (int) (timeDifferenceMillis / (60 * 1000));
            if (timeDifferenceMinutes < 0) {
                timeDifferenceMinutes *= -1;
            }
            if (timeDifferenceMinutes == currentDuration) {
                return true;
            } else if (slotAdapter.isTimeInRange(currentEndTimeString, followingStartTimeString, times[0])) {
                return true;
            }
            if (currentDuration == 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirror of isFollowingSlot for the slot before: it compares the preceding slot's end with the
     * current slot's start. For example, current "11:00 AM to 11:30 AM" after "10:00 AM to 10:30
     * AM" with duration 30 gives a 30-minute gap and true.
     */
    public static boolean isPrecedingSlot(SlotAdapter slotAdapter, int currentDuration, String preTimeRange, String currentTimeRange) {
        String[] times = slotAdapter.timeRange.split(" to ");
        String[] currentTimes = currentTimeRange.split(" to ");
        String[] precedingTimes = preTimeRange.split(" to ");

        SimpleDateFormat format = new SimpleDateFormat("HH:mm a");
        String currentStartTimeString = currentTimes[0].trim();
        String precedingEndTimeString = precedingTimes[1].trim();
        try {
            Date currentStartTime = format.parse(currentStartTimeString);
            Date precedingEndTime = format.parse(precedingEndTimeString);
            long timeDifferenceMillis = currentStartTime.getTime() - precedingEndTime.getTime();
            int timeDifferenceMinutes = (int) (timeDifferenceMillis / (60 * 1000));
            if (timeDifferenceMinutes < 0) {
                timeDifferenceMinutes *= -1;
            }
            if (timeDifferenceMinutes == currentDuration) {
                return true;
            } else if (slotAdapter.isTimeInRange(precedingEndTimeString, currentStartTimeString, times[0])) {
                return true;
            }
            if (currentDuration == 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    // True if time lies strictly between fromTime and toTime
    public final boolean isTimeInRange(String fromTime, String toTime, String time) {
        // All three strings use the same pattern and are shifted by the same one day, which keeps
        // their order. With from 10:30 AM and to 11:00 AM, 10:45 AM is inside, but 10:30 AM and
        // 11:00 AM are not. A parse failure returns false.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            Date fromDate = sdf.parse(fromTime);
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(fromDate);
            startTime.add(Calendar.DATE, 1);
            Date toDate = sdf.parse(toTime);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(toDate);
            endTime.add(Calendar.DATE, 1);
            Date checkTime = sdf.parse(time);
            Calendar requiredTime = Calendar.getInstance();
            requiredTime.setTime(checkTime);
            requiredTime.add(Calendar.DATE, 1);
            Date x = requiredTime.getTime();
            if (x.after(startTime.getTime()) && (x.before(endTime.getTime()))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        if (primarySlots != null)
            return primarySlots.size();
        return alternateSlots.size();
    }

    public class SlotViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public LinearLayout slotLayout;

        public SlotViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.txtSlotTime);
            slotLayout = itemView.findViewById(R.id.linearLayoutSlot);
        }

        /**
         * The slot id is looked up again from the adapter's list at this position rather than from
         * the item arguments, so the position must match the item passed.
         */
        public void bindSlot(TimeSlot item, app.facility.slot.TimeSlot item1, int position) {
            Integer slotId;
            if (item != null) {
                timeText.setText(item.getTimeRange());
            } else {
                timeText.setText(item1.getTimeRange());
            }
            slotLayout.setTag(position);

            if (primarySlots != null) {
                slotId = primarySlots.get(position).getId();
            } else {
                slotId = alternateSlots.get(position).getId();
            }
            if (selectedIds.contains(slotId))
                slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_filled_green));
            else
                slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_layout));
        }
    }
}
