/*
 * Shows cart rows in a RecyclerView, pairing each RestaurantMenuItem in items with the CartItem at
 * the same index in cartItems. Each bound row gets a MinusClickListener and a PlusClickListener. A
 * click reads the count from the row's text, changes it and passes it to updateItemCount.
 * updateItemCount writes the new count back into the row and reports a fresh CartItem through the
 * ItemChangeCallback. A count change leaves this adapter only through that callback; cartItems
 * itself is only read when a row is bound.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.food.callback.ItemChangeCallback;
import app.restaurant.menu.RestaurantMenuItem;
import app.restaurant.menu.order.CartItem;
import app.num.lockated_pms.R;

import java.util.List;

public class CartMenuAdapter extends RecyclerView.Adapter {

    /**
     * Holds the views of one restaurant_sub_category_menu_item row; the minus and plus TextViews
     * act as buttons, and countText holds the quantity that the click listeners read and rewrite.
     */
    public class CartItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView vegIcon;
        public TextView itemName;
        public TextView itemPrice;
        public TextView minusButton;
        public TextView countText;
        public TextView plusButton;

        public CartItemViewHolder(final View view) {
            super(view);
            RelativeLayout rlMenuItem = (RelativeLayout) view.findViewById(R.id.rlMenuItem);
            this.vegIcon = (ImageView) view.findViewById(R.id.ivVegNonVeg);
            LinearLayout llMenuItem = (LinearLayout) view.findViewById(R.id.llMenuItem);
            this.itemName = (TextView) view.findViewById(R.id.tvItemName);
            this.itemPrice = (TextView) view.findViewById(R.id.tvItemPrice);
            this.minusButton = (TextView) view.findViewById(R.id.tvMinus);
            this.countText = (TextView) view.findViewById(R.id.tvItemCount);
            this.plusButton = (TextView) view.findViewById(R.id.tvPlus);
        }
    }

    /**
     * Shows i in countView first, then reports a new CartItem carrying menuItem's item id,
     * sub-category id and quantity i to adapter.cartListener; for example a plus click on a row
     * showing 2 displays 3 and reports quantity 3.
     */
    public static void updateItemCount(CartMenuAdapter adapter, TextView countView, int i, RestaurantMenuItem menuItem) {
        countView.setText(String.valueOf(i));
        CartItem cartItem = new CartItem();
        cartItem.setMenuId(menuItem.getItemId());
        cartItem.setQuantity(i);
        cartItem.setSubCategoryId(menuItem.getSubCategoryId());


        adapter.cartListener.onItemChanged(cartItem, menuItem);
    }

    public Context context;
    public List<CartItem> cartItems;
    public List<RestaurantMenuItem> items;
    public ItemChangeCallback cartListener;

    public CartMenuAdapter(Context context, List<CartItem> cartItems, List<RestaurantMenuItem> items, ItemChangeCallback listener) {
        this.items = items;
        this.context = context;
        this.cartItems = cartItems;
        this.cartListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.restaurant_sub_category_menu_item, parent, false);
        return new CartItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Row i takes its menu item from items and its starting count from cartItems at the same
        // index, so cartItems must hold at least getItemCount() entries.
        CartItemViewHolder holder = (CartItemViewHolder) viewHolder;
        RestaurantMenuItem menuItem = this.items.get(i);
        CartItem cartItem = cartItems.get(i);

        holder.countText.setText(String.valueOf(cartItem.getQuantity()));
        holder.itemName.setText(menuItem.getName());
        // The price text is the rupees_symbol string resource followed directly by
        // getDisplayPrice(), with no space between them.
        holder.itemPrice.setText(this.context.getResources().getString(R.string.rupees_symbol) + menuItem.getDisplayPrice());

        // An SKU equal to "nvg" after trimming, in any letter case, gets the non-veg icon; every
        // other SKU gets the veg icon.
        if (menuItem.getSku().trim().equalsIgnoreCase("nvg")) {
            holder.vegIcon.setImageResource(R.drawable.ic_non_veg);
        } else {
            holder.vegIcon.setImageResource(R.drawable.ic_veg);
        }

        // New listeners are made on every bind and replace the ones set before, so a click acts on
        // the menu item last bound to this holder.
        holder.minusButton.setOnClickListener(new MinusClickListener(this, holder, menuItem));
        holder.plusButton.setOnClickListener(new PlusClickListener(this, holder, menuItem));

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes if the list order changes.
        return position;
    }

    // One view type per position, so a row's view is only reused for that same row.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
