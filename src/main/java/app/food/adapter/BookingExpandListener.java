/*
 * Expands one booking row when its down arrow is tapped. It shows the drop-down panel and up arrow
 * of the holder passed in and hides the down arrow, so the row can be collapsed again.
 */
package app.food.adapter;

import android.view.View;

public class BookingExpandListener implements View.OnClickListener {

	public final BookingsAdapter.BookingViewHolder holder;
	
	public BookingExpandListener(BookingsAdapter adapter, BookingsAdapter.BookingViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// This mirrors BookingCollapseListener exactly, so the panel and the arrows stay paired
		// across repeated taps.
		holder.upArrow.setVisibility(View.VISIBLE);
		holder.dropDownPanel.setVisibility(View.VISIBLE);
		holder.downArrow.setVisibility(View.GONE);
	}
}
