/*
 * Does the same as OpenDatePickerClickListener: each click shows the fragment's datePickerDialog,
 * which must already exist.
 */
package app.temperature.listeners;

import android.view.View;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;

public class OpenPickerClickListener implements View.OnClickListener {

    public final TemperatureFragment temperatureFragment;

    public OpenPickerClickListener(TemperatureFragment temperatureFragment) {
        this.temperatureFragment = temperatureFragment;
    }

    @Override
    public void onClick(View view) {
        temperatureFragment.datePickerDialog.show();
    }
}
