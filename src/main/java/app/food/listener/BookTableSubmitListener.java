/*
 * Validates the table booking form and sends it. It reads the user id from AppPreferences, the
 * restaurant from the activity, and the day and time that the date and time listeners stored
 * earlier. It then wraps everything as {"table_booking": {...}} and passes it to
 * activity.bookTable.
 */
package app.food.listener;

import android.view.View;

import app.num.lockated_pms.crm.food_and_beverages.activity.BookTableActivity;

import c.a.a.typeadapters.AppPreferences;

import app.core.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BookTableSubmitListener implements View.OnClickListener {
	public final BookTableActivity activity;

	public BookTableSubmitListener(BookTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A fresh AppPreferences is stored on the activity on every click. The stored user id must
		// be a decimal integer, or Integer.parseInt throws.
		activity.session = new AppPreferences(activity);
		int userId = Integer.parseInt(activity.session.getUserId());
		int restaurantId = activity.restaurant.getRestaurantId();
		String selectedPeople = activity.peopleInput.getText().toString();
		String additionalRequests = activity.requestsInput.getText().toString();
					
		// Checks run in this order: day, then people, then time, and only the first failure is
		// shown. selectedTime holds the day string from the date picker, and selectedDate holds
		// the time string from the time picker.
		if (activity.selectedTime.trim().equalsIgnoreCase("")) {
			ToastUtils.show(activity, "Please select a day to book table.");
		} else if (selectedPeople.trim().equalsIgnoreCase("") || selectedPeople.trim().equalsIgnoreCase("0")) {
			ToastUtils.show(activity, "Atleast one person should be selected for booking a table.");
		} else if (activity.selectedDate.equalsIgnoreCase("")) {
			ToastUtils.show(activity, "Please select a time to book table.");
		} else {
			int people = Integer.parseInt(selectedPeople);
			JSONObject orderData = new JSONObject();
			JSONObject parent = new JSONObject();
							
			try {
				orderData.put("restaurant_id", restaurantId);
				orderData.put("user_id", userId);
				orderData.put("on_date", activity.selectedTime);
				// "on_date" takes selectedTime and "on_time" takes selectedDate, matching what the
				// two picker listeners store.
				orderData.put("on_time", activity.selectedDate);
				orderData.put("requests", additionalRequests);
				orderData.put("people", people);
				parent.put("table_booking", orderData);
				activity.bookTable(parent);
			} catch (JSONException jsonException) {
				// If building the JSON fails, the stack trace is printed and bookTable is not
				// called.
				jsonException.printStackTrace();
			}
		}
	}
}
