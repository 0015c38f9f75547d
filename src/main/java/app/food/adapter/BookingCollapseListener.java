/*
 * Collapses one booking row when its up arrow is tapped. It hides that arrow and the drop-down
 * panel of the holder passed in, and shows the down arrow again, so the row can be expanded later.
 */
package app.food.adapter;

import android.view.View;

public class BookingCollapseListener implements View.OnClickListener {

	public final BookingsAdapter.BookingViewHolder holder;
	
	public BookingCollapseListener(BookingsAdapter adapter, BookingsAdapter.BookingViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// All three visibilities are set together so that exactly one arrow is visible for each
		// panel state; BookingExpandListener sets the opposite three.
		holder.upArrow.setVisibility(View.GONE);
		holder.dropDownPanel.setVisibility(View.GONE);
		holder.downArrow.setVisibility(View.VISIBLE);
	}
	
}
