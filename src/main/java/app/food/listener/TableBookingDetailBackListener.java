/*
 * Click handler for the table booking detail screen that calls the activity's onBackPressed, so a
 * tap acts like the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.MyTableBookingDetailActivity;

public class TableBookingDetailBackListener implements View.OnClickListener {
	public final MyTableBookingDetailActivity activity;

	public TableBookingDetailBackListener(MyTableBookingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
