package app.core.ui;

import android.app.Dialog;
import android.content.Context;

import app.num.lockated_pms.temperature_recording.TemperatureFragment;

import app.core.temperature.TemperatureEntryDialog;
import app.temperature.callbacks.TemperatureDialogCallback;

import d.a.b.q_2;

import org.json.JSONObject;

/**
 * After a successful save, reloads the fragment's current month, then closes the dialog.
 */
public final class TemperatureSaveListener implements q_2.b_2 {
    public final TemperatureDialogCallback holder;
    public final Context context;
    public final Dialog dialog;

    public TemperatureSaveListener(TemperatureDialogCallback temperatureDialogCallback, Context context2, Dialog dialog2) {
        this.holder = temperatureDialogCallback;
        this.context = context2;
        this.dialog = dialog2;
    }

    @Override
    public void n(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // holder must be a TemperatureEntryDialog.SaveCallback; any other implementation throws
        // ClassCastException here.
        TemperatureEntryDialog.SaveCallback this_holder = (TemperatureEntryDialog.SaveCallback) this.holder;
        TemperatureFragment temperatureFragment = this_holder.outer.fragment;
        temperatureFragment.loadCurrentMonth();
        b.o.a_2.U(this.context);
        this.dialog.dismiss();
    }
}
