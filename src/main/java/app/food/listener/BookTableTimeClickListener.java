/*
 * Opens a 24-hour time picker for the table booking screen. It stores the chosen time in
 * activity.selectedDate, which BookTableSubmitListener sends as "on_time". It also shows the same
 * time with an am/pm suffix in timeInput.
 */
package app.food.listener;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import app.num.lockated_pms.crm.food_and_beverages.activity.BookTableActivity;

import app.util.AppUtils;

import java.util.Calendar;

public class BookTableTimeClickListener implements View.OnClickListener {
	public final BookTableActivity activity;

	public BookTableTimeClickListener(BookTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		TimePickerDialog timePickerDialog =
		new TimePickerDialog(
			activity,
			new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view,
					int hourOfDay, int minuteOfHour) {
						
					String minutes = String.valueOf(minuteOfHour);
					int checkHour = hourOfDay;
					int checkMinutes = minuteOfHour;
					String format = "pm";
					
					// Hour 0 and hours 1–11 get "am", while hours 12–23 get "pm". The hour itself
					// stays in 24-hour form, so 14:30 is shown as "14:30 pm".
					if (checkHour == 0) {
						format = "am";
					} else if (checkHour == 12) {
						format = "pm";
					} else if (checkHour > 12) {
						format = "pm";
					} else {
						format = "am";
					}
					
					// For minutes under 10, the minutes text is built by AppUtils.concat("0",
					// minute). Otherwise it is String.valueOf(minute).
					if (checkMinutes < 10) {
						minutes = AppUtils.concat("0", checkMinutes);
					} else {
						minutes = String.valueOf(checkMinutes);
					}
					
					// The stored value has no am/pm suffix. Only the displayed text adds it.
					activity.selectedDate = hourOfDay + ":" + minutes;
					activity.timeInput.setText(hourOfDay + ":" + minutes + " " + format);
				} 
			},
			hour, 
			minute,
			true
		);
		
		timePickerDialog.setTitle("Select Time");
		timePickerDialog.show();
	}
}
