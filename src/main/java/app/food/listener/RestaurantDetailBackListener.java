/*
 * Click handler for the restaurant detail screen that calls the activity's onBackPressed, the same
 * path as the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.RestaurantDetailActivity;

public class RestaurantDetailBackListener implements View.OnClickListener {
	public final RestaurantDetailActivity activity;

	public RestaurantDetailBackListener(RestaurantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
