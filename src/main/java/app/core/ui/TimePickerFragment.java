/*
 * Shows a time picker that starts at the current hour and minute. It uses 24-hour or 12-hour
 * display according to the device setting. When the user confirms, the chosen time is written into
 * timeText if one has been assigned. The fragment itself is the dialog's OnTimeSetListener.
 */
package app.core.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import app.num.lockated_pms.R;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {


	public int  selectedHour = -1;
	public int selectedMinute = -1;
	public TextView timeText;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		// Create a new instance of TimePickerDialog and return it
		TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.datepicker, this, hour, minute,
				DateFormat.is24HourFormat(getActivity()));

		// On API 21 and below, the dialog window's background is made transparent around the
		// themed picker.
		if (android.os.Build.VERSION.SDK_INT <= 21) {
			timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}

		return timePickerDialog;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// Do something with the time chosen by the user
		if (timeText != null) {
			String min;

			// Minutes are padded to two digits and hours are not, so 9 and 5 become "9:05". The
			// picker reports the hour as 0–23 even in 12-hour display.
			min =  minute >= 10 ?String.valueOf(minute):"0"+String.valueOf(minute);

			String time = hour + ":" + min;

			timeText.setText(time);

		}
	}

}
