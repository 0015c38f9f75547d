/*
 * Applies a date chosen in the fragment's picker: shows its month and year in the fragment's text
 * view, reloads the temperature chart for that month, then closes the picker if still open.
 */
package app.temperature.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TemperatureFragment temperatureFragment;

    public DateSetListener(TemperatureFragment temperatureFragment) {
        this.temperatureFragment = temperatureFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) { // Do something with the selected date (year, month, day)

        // The calendar starts at the current moment, and only year, month and day are replaced.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Format the date and display it
        SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy");
        String monthYearText = monthYearFormat.format(calendar.getTime());
        temperatureFragment.monthYearTextView.setText(monthYearText);
        // The picker's month is zero-based, so March arrives as 2 and is passed as 3.
        temperatureFragment.loadTemperatureChart(month + 1, year, false);
        if (temperatureFragment.datePickerDialog.isShowing()) temperatureFragment.datePickerDialog.dismiss();

    }
}
