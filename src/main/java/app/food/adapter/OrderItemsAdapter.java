/*
 * Lists the line items of a food order. Each row shows the menu name, a quantity prefix such as "2
 * x ", the unit rate and the line total, both prefixed with the rupees_symbol string resource.
 * Every position has its own view type and an ID equal to its index, so each holder stays tied to
 * one line item.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import food.order.FoodOrderItem;

import java.util.List;

public class OrderItemsAdapter extends RecyclerView.Adapter {

	public Context context;
	public List<FoodOrderItem> items;
	
	public OrderItemsAdapter(Context context, List<FoodOrderItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.my_order_menu_item, parent, false);
		OrderItemViewHolder vh = new OrderItemViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		OrderItemViewHolder holder = (OrderItemViewHolder) viewHolder;
		FoodOrderItem item = items.get(position);
		
		// Values are written as returned, with no null checks, unlike OrdersAdapter; the list
		// itself must be non-null for binding and counting.
		holder.itemName.setText(item.getMenuName());
		// Example: quantity 2 gives the text "2 x ", which is followed in the layout by the price
		// field.
		holder.itemCount.setText(item.getQuantity() + " x ");
		// The symbol is read from resources on each bind and concatenated with the rate, so the
		// rate appears exactly as its string conversion prints it.
		holder.itemPrice.setText(context.getResources().getString(R.string.rupees_symbol) + item.getRate());
		holder.totalPrice.setText(context.getResources().getString(R.string.rupees_symbol) + item.getTotal());
		
		
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	
	/**
	 * Holds the four text views of one line-item row, looked up once per inflated row.
	 */
	public class OrderItemViewHolder extends RecyclerView.ViewHolder {

		public TextView itemName;
		public TextView itemCount;
		public TextView itemPrice;
		public TextView totalPrice;
		
		public OrderItemViewHolder(View v) {
			super(v);
			itemName = (TextView) v.findViewById(R.id.tvItemName);
			itemCount = (TextView) v.findViewById(R.id.tvItemCount);
			itemPrice = (TextView) v.findViewById(R.id.tvItemPrice);
			totalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
		}
	}
	
	@Override
	public long getItemId(int position) {
        return position;
    }
 
    /**
     * Returning the position gives every row a distinct view type, so holders are not shared
     * between items.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
