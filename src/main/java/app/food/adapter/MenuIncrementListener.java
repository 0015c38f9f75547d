/*
 * Raises a menu item's quantity by one when its plus button is tapped. The current count is read
 * back from the holder's count text, incremented, and passed to
 * SubCategoryMenuAdapter.updateItemCount together with the adapter and item.
 */
package app.food.adapter;

import android.view.View;

import app.restaurant.menu.RestaurantMenuItem;

public class MenuIncrementListener implements View.OnClickListener {

    public final SubCategoryMenuAdapter adapter;
    public final SubCategoryMenuAdapter.ItemViewHolder holder;
    public final RestaurantMenuItem item;

    public MenuIncrementListener(SubCategoryMenuAdapter adapter, SubCategoryMenuAdapter.ItemViewHolder holder, RestaurantMenuItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The count comes from the visible text, which must be a plain integer, or parseInt
        // throws.
        int currentCount = Integer.parseInt(holder.countText.getText().toString());
        // No upper limit is checked here; "4" always becomes 5.
        currentCount = currentCount + 1;
        SubCategoryMenuAdapter.updateItemCount(adapter, holder.countText, currentCount, item);
    }
}
