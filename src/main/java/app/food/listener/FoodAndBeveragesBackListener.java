/*
 * Click handler for the main food and beverages screen. It calls the activity's onBackPressed, so
 * a tap acts like the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;

public class FoodAndBeveragesBackListener implements View.OnClickListener {
	public final FoodAndBeveragesMainActivity activity;

	public FoodAndBeveragesBackListener(FoodAndBeveragesMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
