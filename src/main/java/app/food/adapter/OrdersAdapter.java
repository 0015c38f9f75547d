/*
 * Fills a RecyclerView with the user's food orders, one card per FoodOrder. Each bind replaces
 * null fields with defaults, formats the creation time, counts the order's items, loads the
 * restaurant cover image through Picasso, and attaches fresh expand/collapse listeners for the
 * row's drop-down panel. Card taps go to the shared ViewVisibilityListener with the row's adapter
 * position. Every position has its own view type, so a holder is only reused for the same order.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.callback.view.ViewVisibilityListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import food.order.FoodOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter {

	public Context context;
	public List<FoodOrder> orders;
	/**
	 * Receives card taps from all rows; the click handler calls it without a null check.
	 */
	public ViewVisibilityListener listener;
	
	
	public OrdersAdapter(Context context, List<FoodOrder> orders, ViewVisibilityListener listener) {
		this.orders = orders;
		this.context = context;
		this.listener = listener;
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.my_orders_list_adapter_child_new_ui, parent, false);
		OrderViewHolder vh = new OrderViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		OrderViewHolder holder = (OrderViewHolder) viewHolder;
		FoodOrder order = orders.get(position);
		
		String restaurantName = "";
		String orderStatus = "";
		String additionalRequest = "";
		String totalAmount = "";
		String orderOn = "";
		String numberOfItems = "";
		String orderID = "";
		String imageURL = "";
		
		if (order.getRestaurantName() != null) {
			restaurantName = order.getRestaurantName();
		}
		if (order.getOrderStatus() != null) {
			orderStatus = order.getOrderStatus();
		}
		
		// A missing request is shown as "NA".
		if (order.getRequests() != null) {
			additionalRequest = order.getRequests();
		}
		else {
			additionalRequest = "NA";
		}
		
		// The total always carries the currency symbol; a missing amount shows the symbol followed
		// by "0".
		if (order.getTotalAmount() != null) {
			totalAmount = context.getResources().getString(R.string.rupees_symbol) + order.getTotalAmount();
		}
		else {
			totalAmount = context.getResources().getString(R.string.rupees_symbol) + "0";
		}
		
		// The creation time is parsed as an ISO timestamp with milliseconds and a numeric zone,
		// then rendered as dd/MM/yyyy 'at' hh:mm a, a 12-hour clock with AM/PM. If parsing throws,
		// the trace is printed and dateUpdated stays null.
		if (order.getCreatedAt() != null) {
			String inputDate = order.getCreatedAt();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	        SimpleDateFormat returnDidfUpdated = new SimpleDateFormat("dd/MM/yyyy 'at' hh:mm a");
	        String dateUpdated = null;
	        try {
	            dateUpdated = returnDidfUpdated.format(df.parse(inputDate));
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	         
	        orderOn = dateUpdated;
		}
		
		// The count is the number of entries in the item list, not the sum of their quantities:
		// two entries of three units each show "2".
		if (order.getItems() != null) {
			numberOfItems = String.valueOf(order.getItems().size());
		}
		
		// The "Order ID : #" prefix is shown even when the ID is missing.
		if (order.getOrderId() != null) {
			orderID = "Order ID : #" + order.getOrderId();
		}
		else {
			orderID = "Order ID : #";
		}
		
		
		// The first cover image is used only when the list is non-empty and its first entry has a
		// document URL.
		if (order.getRestaurantCoverImages() != null && !order.getRestaurantCoverImages().isEmpty() && order.getRestaurantCoverImages().get(0) != null && order.getRestaurantCoverImages().get(0).getDocument() != null) {
			imageURL = order.getRestaurantCoverImages().get(0).getDocument();
		}
		
		
		
		holder.restaurantName.setText(restaurantName);
		holder.orderStatus.setText(orderStatus);
		holder.additionalRequest.setText(additionalRequest);
		holder.totalAmount.setText(totalAmount);
		holder.orderOn.setText(orderOn);
		holder.itemCount.setText(numberOfItems);
		holder.orderId.setText(orderID);
		
		// An empty URL is passed as null, so Picasso shows only the no_image placeholder; noFade
		// stops the fade-in on load.
		RequestCreator requestCreator = Picasso.get().load(imageURL.isEmpty() ? null : imageURL);
		requestCreator.noFade();
		requestCreator.placeholder(R.drawable.no_image);
		requestCreator.into(holder.restaurantImage, null);
		
		// Listeners are rebuilt on each bind and each is tied to this holder, so the arrows act on
		// the row being shown.
		holder.upArrow.setOnClickListener(new OrderCollapseListener(this, holder));
		holder.downArrow.setOnClickListener(new OrderExpandListener(this, holder));
		
	}

	@Override
	public int getItemCount() {
		return orders.size();
	}
	

	/**
	 * Holds the views of one order card, looked up once per inflated row and written by
	 * onBindViewHolder.
	 */
	public class OrderViewHolder extends RecyclerView.ViewHolder {

		public CardView cardView;
		public ImageView restaurantImage;
		public TextView restaurantName;
		public TextView orderId;
		public TextView orderOn;
		public TextView itemCount;
		public TextView totalAmount;
		public TextView additionalRequest;
		public TextView orderStatus;
		public ImageView upArrow;
		public ImageView downArrow;
		public LinearLayout dropDownPanel;
		
		/**
		 * Lets the anonymous click handler reach the enclosing adapter's listener.
		 */
		final OrdersAdapter getOuter() {
			return OrdersAdapter.this;
		}
		
		public OrderViewHolder(View v) {
			super(v);
			cardView = (CardView) v.findViewById(R.id.layoutMain);
			restaurantImage = (ImageView) v.findViewById(R.id.ivRestaurant);
			restaurantName = (TextView) v.findViewById(R.id.tvRestaurantName);
			orderId = (TextView) v.findViewById(R.id.tvOrderID);
			orderOn = (TextView) v.findViewById(R.id.tvOrderOnValue);
			itemCount = (TextView) v.findViewById(R.id.tvTotalNumberOfItems);
			totalAmount = (TextView) v.findViewById(R.id.tvTotalAmount);
			additionalRequest = (TextView) v.findViewById(R.id.tvAdditionalRequest);
			orderStatus = (TextView) v.findViewById(R.id.tvOrderStatus);
			upArrow = (ImageView) v.findViewById(R.id.ivUpArrow);
			downArrow = (ImageView) v.findViewById(R.id.ivDownArrow);
			dropDownPanel = (LinearLayout) v.findViewById(R.id.llDropDownPanel);
			
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The handler passes the constructor's row view v, not the clicked view
					// argument, together with the position read at tap time and false.
					getOuter().listener.onVisibilityChanged(v, getAdapterPosition(), false);
				}
			});
		}
	}
	
	/**
	 * IDs equal the current index and shift when orders are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
        return position;
    }
 
    /**
     * One view type per position stops RecyclerView from recycling a holder onto a different
     * order.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    
}
