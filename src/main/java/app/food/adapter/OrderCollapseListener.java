/*
 * Collapses one order row when its up arrow is tapped, hiding that arrow and the drop-down panel
 * and showing the down arrow again.
 */
package app.food.adapter;

import android.view.View;

public class OrderCollapseListener implements View.OnClickListener {

	public final OrdersAdapter.OrderViewHolder holder;
	
	public OrderCollapseListener(OrdersAdapter adapter, OrdersAdapter.OrderViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Sets the exact opposite of OrderExpandListener, so the panel and the two arrows stay
		// paired.
		holder.upArrow.setVisibility(View.GONE);
		holder.dropDownPanel.setVisibility(View.GONE);
		holder.downArrow.setVisibility(View.VISIBLE);
	}
	
}
