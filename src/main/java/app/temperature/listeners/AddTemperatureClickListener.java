/*
 * On click, builds and shows a dialog for entering a temperature, then wires its views. The field
 * gets ClearZeroClickListener on tap and DecimalTextWatcher on edits. The update button gets
 * TemperatureChartClickListener with the save callback, which wraps a TemperatureEntryDialog built
 * on the fragment. The cross view dismisses the dialog.
 */
package app.temperature.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.core.ui.ClearZeroClickListener;
import app.core.ui.DecimalTextWatcher;
import app.core.ui.DialogDismissListener;
import app.core.ui.TemperatureChartClickListener;
import app.core.temperature.TemperatureEntryDialog;
import app.payment.model.ValidationFlag;
import app.num.lockated_pms.R;
import app.num.lockated_pms.temperature_recording.TemperatureFragment;
import app.temperature.callbacks.TemperatureDialogCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class AddTemperatureClickListener implements View.OnClickListener {
    public final TemperatureFragment temperatureFragment;

    public AddTemperatureClickListener(TemperatureFragment temperatureFragment) {
        this.temperatureFragment = temperatureFragment;
    }

    @Override
    public void onClick(View view) {

        Context mContext = temperatureFragment.getContext();
        // TemperatureSaveListener reaches this fragment through the save callback it is given.
        final TemperatureDialogCallback callback = new TemperatureEntryDialog.SaveCallback(new TemperatureEntryDialog(temperatureFragment));
        final Dialog dialog = new Dialog(mContext);

        // One flag is shared by the text watcher and the update button's listener, so the button
        // sees the state the watcher last set.
        ValidationFlag validationState = new ValidationFlag();
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Copying the current attributes before changing the size keeps the other window settings;
        // WRAP_CONTENT then sizes the dialog to its layout.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_update_temperature_layout);
        // This later call overrides the earlier setCancelable(true), so back presses and outside
        // taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.temperature_dialog_values_DialogAnimation_2;
        dialog.show();

        // These lookups only work after setContentView; a layout lacking an ID yields null and the
        // calls below throw.
        MaterialTextView tvCross = dialog.findViewById(R.id.tvCross);
        EditText edtTemperature = dialog.findViewById(R.id.edtTemperature);
        MaterialButton btnUpdate = dialog.findViewById(R.id.btnUpdate);

        edtTemperature.setOnClickListener(new ClearZeroClickListener(edtTemperature));
        edtTemperature.addTextChangedListener(new DecimalTextWatcher(edtTemperature, validationState));

        btnUpdate.setOnClickListener(new TemperatureChartClickListener(validationState, mContext, edtTemperature, dialog, callback));

        tvCross.setOnClickListener(new DialogDismissListener(dialog));

    }
}
