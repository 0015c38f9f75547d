/*
 * Click handler for the table booking screen that calls the activity's onBackPressed, so a tap
 * behaves like the system back key.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.BookTableActivity;

public class BookTableBackListener implements View.OnClickListener {
	public final BookTableActivity activity;

	public BookTableBackListener(BookTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
