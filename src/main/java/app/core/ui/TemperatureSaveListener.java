/*
 * Success listener for a temperature save request. It reloads the current month in the owning
 * TemperatureFragment, records through NetworkUtils that today's temperature was checked, and then
 * dismisses the entry dialog.
 */
package app.core.ui;

import android.app.Dialog;
import android.content.Context;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;

import app.core.temperature.TemperatureEntryDialog;
import app.temperature.callbacks.TemperatureDialogCallback;

import com.android.volley.Response;

import org.json.JSONObject;
import app.util.NetworkUtils;

public final class TemperatureSaveListener implements Response.Listener {
    public final TemperatureDialogCallback holder;
    public final Context context;
    public final Dialog dialog;

    public TemperatureSaveListener(TemperatureDialogCallback temperatureDialogCallback, Context context, Dialog dialog) {
        this.holder = temperatureDialogCallback;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        // The cast requires the callback to be a TemperatureEntryDialog.SaveCallback; any other
        // implementation throws ClassCastException here.
        TemperatureEntryDialog.SaveCallback saveCallback = (TemperatureEntryDialog.SaveCallback) this.holder;
        TemperatureFragment temperatureFragment = saveCallback.outer.fragment;
        temperatureFragment.loadCurrentMonth();
        // This is recorded only after a successful response; the error path never reaches it.
        NetworkUtils.markTemperatureCheckedToday(this.context);
        // The dialog is closed last, after the refresh has been started.
        this.dialog.dismiss();
    }
}
