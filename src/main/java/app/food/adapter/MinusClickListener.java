/*
 * Handles the minus button of a cart row: it reads the count shown in the row, lowers it by one
 * unless it is already zero, and passes the result to CartMenuAdapter.updateItemCount.
 */
package app.food.adapter;

import android.view.View;

import app.restaurant.menu.RestaurantMenuItem;

public class MinusClickListener implements View.OnClickListener {
    public final CartMenuAdapter adapter;
    public final CartMenuAdapter.CartItemViewHolder holder;
    public final RestaurantMenuItem item;

    public MinusClickListener(CartMenuAdapter adapter, CartMenuAdapter.CartItemViewHolder holder, RestaurantMenuItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int quantity = Integer.parseInt(this.holder.countText.getText().toString());
        // Floor at zero: a row showing 0 stays at 0 but still reports quantity 0.
        if (quantity > 0) {
            quantity--;
        }
        CartMenuAdapter.updateItemCount(adapter, this.holder.countText, quantity, this.item);
    }
}
