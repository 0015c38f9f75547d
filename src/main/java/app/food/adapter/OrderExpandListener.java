/*
 * Expands one order row when its down arrow is tapped, showing the drop-down panel and up arrow
 * and hiding the down arrow.
 */
package app.food.adapter;

import android.view.View;

public class OrderExpandListener implements View.OnClickListener {

	public final OrdersAdapter.OrderViewHolder holder;
	
	public OrderExpandListener(OrdersAdapter adapter, OrdersAdapter.OrderViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Mirrors OrderCollapseListener, so repeated taps switch the same three views back and
		// forth.
		holder.upArrow.setVisibility(View.VISIBLE);
		holder.dropDownPanel.setVisibility(View.VISIBLE);
		holder.downArrow.setVisibility(View.GONE);
	}
}
