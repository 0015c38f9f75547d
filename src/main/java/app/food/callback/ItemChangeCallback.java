/*
 * Callback interface that reports a changed cart entry together with its menu item.
 */
package app.food.callback;

import app.restaurant.menu.RestaurantMenuItem;
import app.restaurant.menu.order.CartItem;

public interface ItemChangeCallback {
	void onItemChanged(CartItem msg, RestaurantMenuItem item);
}
