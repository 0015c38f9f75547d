/*
 * Click handler for the order detail screen that calls the activity's onBackPressed, the same path
 * as the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.MyOrderDetailActivity;

public class OrderDetailBackListener implements View.OnClickListener {
	public final MyOrderDetailActivity activity;

	public OrderDetailBackListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
