/*
 * Lowers a menu item's quantity by one when its minus button is tapped. The current count is read
 * back from the holder's count text, floored at zero, and passed to
 * SubCategoryMenuAdapter.updateItemCount together with the adapter and item, which applies the
 * change.
 */
package app.food.adapter;

import android.view.View;

import app.restaurant.menu.RestaurantMenuItem;

public class MenuDecrementListener implements View.OnClickListener {

    public final SubCategoryMenuAdapter adapter;
    public final SubCategoryMenuAdapter.ItemViewHolder holder;
    public final RestaurantMenuItem item;

    public MenuDecrementListener(SubCategoryMenuAdapter adapter, SubCategoryMenuAdapter.ItemViewHolder holder, RestaurantMenuItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The displayed text is the only source of the count, so it must hold a plain integer, or
        // parseInt throws NumberFormatException.
        int currentCount = Integer.parseInt(holder.countText.getText().toString());
        // Example: "3" becomes 2, while "0" stays 0; updateItemCount is still called with 0.
        if (currentCount > 0) {
            currentCount = currentCount - 1;
        }
        SubCategoryMenuAdapter.updateItemCount(adapter, holder.countText, currentCount, item);
    }
}
