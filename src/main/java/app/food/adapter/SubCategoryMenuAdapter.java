/*
 * Lists the menu items of one sub-category in a RecyclerView, using the same row layout as the
 * cart adapter. Each bound row gets a decrement and an increment listener on its minus and plus
 * views. updateItemCount shows a new count in the row and reports it to the ItemChangeCallback as
 * a fresh CartItem. Unlike the cart adapter, binding never sets countText, so a row shows whatever
 * count the layout or an earlier click left there.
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

public class SubCategoryMenuAdapter extends RecyclerView.Adapter {

    /**
     * Holds one row's views; countText carries the quantity that the minus and plus handlers read
     * and rewrite.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView vegIcon;
        public TextView itemName;
        public TextView itemPrice;
        public TextView minusButton;
        public TextView countText;
        public TextView plusButton;

        public ItemViewHolder(final View view) {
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
     * Writes i into countView before building the CartItem from menuItem's item id and
     * sub-category id, then hands it with menuItem to adapter.cartListener; for example i = 0
     * reports quantity 0 for that menu item.
     */
    public static void updateItemCount(SubCategoryMenuAdapter adapter, TextView countView, int i, RestaurantMenuItem menuItem) {
        countView.setText(String.valueOf(i));
        CartItem cartItem = new CartItem();
        cartItem.setMenuId(menuItem.getItemId());
        cartItem.setQuantity(i);
        cartItem.setSubCategoryId(menuItem.getSubCategoryId());


        adapter.cartListener.onItemChanged(cartItem, menuItem);
    }

    public Context context;
    public List<RestaurantMenuItem> items;
    public ItemChangeCallback cartListener;

    public SubCategoryMenuAdapter(Context context, List<RestaurantMenuItem> items, ItemChangeCallback listener) {
        this.items = items;
        this.context = context;
        this.cartListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.restaurant_sub_category_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        RestaurantMenuItem menuItem = this.items.get(i);

        holder.itemName.setText(menuItem.getName());
        holder.itemPrice.setText(this.context.getResources().getString(R.string.rupees_symbol) + menuItem.getDisplayPrice());

        // An SKU equal to "nvg" after trimming, in any letter case, gets the non-veg icon; every
        // other SKU gets the veg icon.
        if (menuItem.getSku().trim().equalsIgnoreCase("nvg")) {
            holder.vegIcon.setImageResource(R.drawable.ic_non_veg);
        } else {
            holder.vegIcon.setImageResource(R.drawable.ic_veg);
        }

        // Listeners are recreated on each bind for this holder and menu item, replacing any set
        // earlier.
        holder.minusButton.setOnClickListener(new MenuDecrementListener(this, holder, menuItem));
        holder.plusButton.setOnClickListener(new MenuIncrementListener(this, holder, menuItem));

    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow list order rather than the item.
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
