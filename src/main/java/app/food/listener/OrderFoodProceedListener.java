/*
 * Moves from menu selection to payment. It checks the activity's hasCartItems flag and copies only
 * the cart entries with a positive quantity. It then starts OrderFoodPaymentActivity with the
 * restaurant and that filtered list as extras.
 */
package app.food.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodPaymentActivity;

import app.core.ui.ToastUtils;
import app.restaurant.menu.order.CartItem;

import java.util.ArrayList;

public class OrderFoodProceedListener implements View.OnClickListener {
	public final OrderFoodActivity activity;

	public OrderFoodProceedListener(OrderFoodActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View proceedButton) {
		// The hasCartItems flag alone decides whether to proceed. When it is false, only the toast
		// is shown.
		if (activity.hasCartItems) {
			ArrayList<CartItem> cartItems = new ArrayList<>();

			for (int i = 0; i < activity.cartItems.size(); i++) {
				CartItem item = activity.cartItems.get(i);

				// Entries with quantity 0 are left out. For example, quantities 2, 0 and 1 pass
				// two items on.
				if (item.getQuantity() > 0) {
					cartItems.add(item);
				}

			}

			Intent i = new Intent(activity, OrderFoodPaymentActivity.class);
			Bundle extras = new Bundle();
			// The restaurant goes under "restaurant" and the filtered items under "items". Both
			// must be Parcelable.
			extras.putParcelable("restaurant", activity.restaurant);
			extras.putParcelableArrayList("items", cartItems);
			i.putExtras(extras);
			activity.startActivity(i);
		} else {
			ToastUtils.show(activity, "Please select some menus before proceeding.");
		}
	}
}
