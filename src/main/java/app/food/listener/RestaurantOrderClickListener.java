/*
 * Opens OrderFoodActivity from the restaurant detail screen. It passes the current restaurant as a
 * Parcelable extra under "restaurant", so the ordering screen works against that restaurant.
 */
package app.food.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.OrderFoodActivity;
import app.num.lockated_pms.crm.food_and_beverages.activity.RestaurantDetailActivity;

public class RestaurantOrderClickListener implements View.OnClickListener {
	public final RestaurantDetailActivity activity;

	public RestaurantOrderClickListener(RestaurantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, OrderFoodActivity.class);
		Bundle extras = new Bundle();
		extras.putParcelable("restaurant", activity.restaurant);
		i.putExtras(extras);
		activity.startActivity(i);
	}
}
