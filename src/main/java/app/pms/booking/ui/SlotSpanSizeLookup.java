package app.pms.booking.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.space.booking.adapter.FacilityAdapter;

public class SlotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final BookSpaceCalendarFragment fragment;
    public final int column;
    public final FacilityAdapter slotRules;

    public SlotSpanSizeLookup(BookSpaceCalendarFragment fragment, int column, FacilityAdapter slotRules) {
        this.fragment = fragment;
        this.column = column;
        this.slotRules = slotRules;
    }

    /**
     * With an odd column count, the last item at an even position takes 2 spans; every other item
     * takes 1.
     */
    @Override
    public int getSpanSize(int position) {

        boolean isColumnEven = column % 2 == 0;

        boolean isEvenPosition = slotRules.isEvenPosition(position);

        boolean isLastItem = slotRules.isLastItem(position);


        if (!isColumnEven && isEvenPosition && isLastItem) {

            return 2;
        }

        return 1;
    }
}
