/*
 * Handles the plus button of a cart row by reading the count shown in the row, adding one and
 * passing the sum to CartMenuAdapter.updateItemCount.
 */
package app.food.adapter;

import android.view.View;

import app.restaurant.menu.RestaurantMenuItem;

public class PlusClickListener implements View.OnClickListener {
    public final CartMenuAdapter adapter;
    public final CartMenuAdapter.CartItemViewHolder holder;
    public final RestaurantMenuItem item;

    public PlusClickListener(CartMenuAdapter adapter, CartMenuAdapter.CartItemViewHolder holder, RestaurantMenuItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // No upper bound is applied, and the row's text must parse as an int.
        CartMenuAdapter.updateItemCount(this.adapter, this.holder.countText, Integer.parseInt(this.holder.countText.getText().toString()) + 1, this.item);
    }
}
