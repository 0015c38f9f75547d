/*
 * Builds and submits the food order from the payment screen. It reads the item count shown on
 * screen and stops if that count is zero. Otherwise it collects the cart entries with a positive
 * quantity as {menu_id, quantity} objects, wraps them with the restaurant, user and requests as
 * {"food_order": {...}}, and hands the result to activity.submitOrder.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodPaymentActivity;

import app.core.ui.ToastUtils;
import app.restaurant.menu.order.CartItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderClickListener implements View.OnClickListener {
	public final OrderFoodPaymentActivity activity;

	public PlaceOrderClickListener(OrderFoodPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The check uses the number shown in itemCountView, not cartItems. That text must parse as
		// an integer.
		int itemSize = Integer.parseInt(activity.itemCountView.getText().toString());

		if (itemSize == 0) {
			ToastUtils.show(activity, "Please select some items before proceeding.");
		} else {
			try {
				int restaurantId = activity.restaurant.getRestaurantId();
				int userId = Integer.parseInt(activity.userPrefs.getUserId());
				String requests = activity.additionalRequestEdit.getText().toString();
				JSONArray items = new JSONArray();
				JSONObject parent = new JSONObject();

				for (int i = 0; i < activity.cartItems.size(); i++) {
					CartItem cartItem = activity.cartItems.get(i);
					JSONObject itemData = new JSONObject();
					itemData.put("menu_id", cartItem.getMenuId());
					itemData.put("quantity", cartItem.getQuantity());

					// Each entry object is built first, but only added when quantity is above
					// zero. For example, quantities 3, 0 and 1 give two entries.
					if (cartItem.getQuantity() > 0) {
						items.put(itemData);
					}

				}

				JSONObject orderData = new JSONObject();
				orderData.put("restaurant_id", restaurantId);
				orderData.put("user_id", userId);
				orderData.put("requests", requests);
				// The filtered array is sent under "items_attributes".
				orderData.put("items_attributes", items);

				parent.put("food_order", orderData);
				activity.submitOrder(parent);
			} catch (JSONException jsonException) {
				// If building the JSON fails, the stack trace is printed and submitOrder is not
				// called.
				jsonException.printStackTrace();
			}
		}
	}
}
