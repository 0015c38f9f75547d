package app.core.temperature;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;
import app.temperature.callbacks.TemperatureDialogCallback;

/**
 * The temperature entry dialog of a TemperatureFragment, as far as its save needs it: a saved
 * reading leads back to the fragment, which reloads its month.
 */
public class TemperatureEntryDialog {

    public final TemperatureFragment fragment;

    public TemperatureEntryDialog(TemperatureFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The callback the dialog's update button passes on to TemperatureSaveListener.
     */
    public static class SaveCallback implements TemperatureDialogCallback {

        public final TemperatureEntryDialog outer;

        public SaveCallback(TemperatureEntryDialog outer) {
            this.outer = outer;
        }
    }
}
