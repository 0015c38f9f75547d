/*
 * Runs once for each bound tile after layout and resizes it into a square whose side comes from
 * the adapter's shared seatWidth.
 */
package app.space.booking.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SeatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SeatAdapter adapter;
    public final SeatAdapter.SeatViewHolder holder;

    public SeatLayoutListener(SeatAdapter adapter, SeatAdapter.SeatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means the relayout requested below does not call it again.
        holder.seatText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The first measured seat width is reused for every seat so all seats are square and equal
        if(!adapter.widthMeasured) {
            adapter.seatWidth = holder.seatText.getMeasuredWidth();
            adapter.widthMeasured = true;
        }

        float scale = adapter.context.getResources().getDisplayMetrics().density;
        // The side is the shared width plus 15 pixels, so if the first tile measures 100 px, every
        // tile becomes 115 by 115.
        final int width = adapter.seatWidth+15;

        ViewGroup.LayoutParams linearParams = holder.seatText.getLayoutParams();
        linearParams.width = width;
        linearParams.height = width;
        holder.seatText.setLayoutParams(linearParams);
        holder.seatText.requestLayout();
    }
}
