/*
 * Click handler for the food ordering screen that calls the activity's onBackPressed, the same
 * path as the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodActivity;

public class OrderFoodBackListener implements View.OnClickListener {
	public final OrderFoodActivity activity;

	public OrderFoodBackListener(OrderFoodActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
