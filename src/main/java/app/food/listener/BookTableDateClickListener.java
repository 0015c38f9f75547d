/*
 * Opens a date picker for the table booking screen. The chosen day is written into the activity in
 * two forms: a display string in dayInput and a second formatted string in selectedTime, which
 * BookTableSubmitListener later checks and sends as "on_date".
 */
package app.food.listener;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.num.lockated_pms.crm.food_and_beverages.activity.BookTableActivity;

import java.util.Calendar;
import java.util.Date;

public class BookTableDateClickListener implements View.OnClickListener {
	public final BookTableActivity activity;

	public BookTableDateClickListener(BookTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog opens on today's day, month and year.
		final Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		DatePickerDialog dialog = new DatePickerDialog(
			activity,
			new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datepicker, int year, int month, int day) {
					// Only year, month and day are set, so the time-of-day fields keep the current
					// time. DatePicker and Calendar both count months from zero, so picking March
					// gives month 2, which is passed through unchanged.
					Calendar calendar = Calendar.getInstance();
					calendar.set(year, month, day);
					Date date = calendar.getTime();
					String date_ = activity.dateFormat_yyyy_MM_dd.format(date);
					activity.dayInput.setText(date_);
					
					activity.selectedTime = activity.reserveOn_yyyy_MM_dd.format(date);
				}
			},
			year,
			month,
			day
		);
		
		DatePicker dateView = dialog.getDatePicker();
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Setting the minimum to the current moment stops days before today from being picked.
		dateView.setMinDate(currentTime);
		dialog.show();
	}
}
