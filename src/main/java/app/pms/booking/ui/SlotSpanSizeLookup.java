/*
 * Gives span sizes to a grid of facility items, so that a lone last item in an odd-length list can
 * fill two columns.
 */
package app.pms.booking.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.space.booking.adapter.FacilityAdapter;

public class SlotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final BookSpaceCalendarFragment fragment;
    /**
     * Captured at construction; getSpanSize never re-reads the adapter's count.
     */
    public final int itemCount;
    public final FacilityAdapter adapter;

    public SlotSpanSizeLookup(BookSpaceCalendarFragment fragment, int itemCount, FacilityAdapter adapter) {
        this.fragment = fragment;
        this.itemCount = itemCount;
        this.adapter = adapter;
    }

    /**
     * With an odd item count, the last item at an even position takes 2 spans; every other item
     * takes 1.
     */
    @Override
    public int getSpanSize(int position) {

        boolean isCountEven = itemCount % 2 == 0;

        boolean isEvenPosition = adapter.isEvenPosition(position);

        boolean isLastItem = adapter.isLastItem(position);


        // Worked case: with itemCount 5, if the adapter reports position 4 as even and last, it
        // gets 2 spans and positions 0 to 3 get 1. With itemCount 4, every position gets 1.
        if (!isCountEven && isEvenPosition && isLastItem) {

            return 2;
        }

        return 1;
    }
}
