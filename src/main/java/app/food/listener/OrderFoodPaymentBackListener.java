/*
 * Click handler for the food payment screen that calls the activity's onBackPressed, so a tap acts
 * like the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodPaymentActivity;

public class OrderFoodPaymentBackListener implements View.OnClickListener {
	public final OrderFoodPaymentActivity activity;

	public OrderFoodPaymentBackListener(OrderFoodPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
