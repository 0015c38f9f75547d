/*
 * Watches the quantity field of the consumption dialog and rejects input that starts with a dot
 * after trimming spaces, by showing a toast and clearing the field.
 */
package app.inventory.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.core.ui.ToastUtils;

public class QuantityTextWatcher  implements TextWatcher {

    public final ConsumptionDialogFragment dialog;

    public QuantityTextWatcher(ConsumptionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString().trim();

        if (inputText.startsWith(".")) {
            ToastUtils.showToast(dialog.getContext(), "Quantity cannot start with dot.");
            // Clearing the field runs onTextChanged again with empty text, which neither starts
            // with a dot nor has any length, so the cycle ends there.
            dialog.quantityEditText.setText("");
        } else {
            if (s.length() > 0) {
                float value = Float.parseFloat(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
