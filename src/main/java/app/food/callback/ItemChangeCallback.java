package app.food.callback;

import app.restaurant.menu.MenuItem2;
import app.restaurant.menu.order.CartItem;

/**
 * Receives a changed cart entry together with its menu item.
 */
public interface ItemChangeCallback {
	void onItemChanged(CartItem msg, MenuItem2 item);
}
