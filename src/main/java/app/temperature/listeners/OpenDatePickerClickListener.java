/*
 * Each click shows the fragment's datePickerDialog; the fragment must have created it first, or
 * the click throws NullPointerException.
 */
package app.temperature.listeners;

import android.view.View;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;

public class OpenDatePickerClickListener implements View.OnClickListener {

    public final TemperatureFragment temperatureFragment;

    public OpenDatePickerClickListener(
            TemperatureFragment temperatureFragment) {
        this.temperatureFragment = temperatureFragment;
    }

    @Override
    public void onClick(View v) { // Show the dialog
        temperatureFragment.datePickerDialog.show();

    }
}
