package app.temperature.listeners;

import android.view.View;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;

public class TemperatureBackClickListener implements View.OnClickListener {

    public final TemperatureFragment temperatureFragment;

    public TemperatureBackClickListener(TemperatureFragment temperatureFragment) {
        this.temperatureFragment = temperatureFragment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when getActivity() returns null. Otherwise the click goes on to its back handling.
        if (temperatureFragment.getActivity() == null) return;
        temperatureFragment.getActivity().onBackPressed();
    }
}
