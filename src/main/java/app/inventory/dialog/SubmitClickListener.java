/*
 * Handles the dialog's update button. It checks that a quantity was entered with at most two
 * decimal places, that the device is online and, when consuming, that the quantity does not exceed
 * the loaded stock; it then calls postConsumption and counts the submission. A failed check shows
 * a toast or a field error and sends nothing.
 */
package app.inventory.dialog;

import android.view.View;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;
import app.util.NetworkUtils;

public class SubmitClickListener implements View.OnClickListener {

    public final ConsumptionDialogFragment dialog;


    public SubmitClickListener(ConsumptionDialogFragment dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        String quantity = dialog.quantityEditText.getText().toString();

        if (!quantity.trim().equalsIgnoreCase("")) {
            boolean isValid = true;

            if (quantity.contains(".")) {
                // Only the text after the first dot is counted: "1.25" passes and clears any
                // earlier error, while "1.234" leaves "234" and is refused.
                String value = quantity.substring(quantity.indexOf(".") + 1);
                if (value.length() > 2) {
                    dialog.quantityEditText.setError("Cannot contain more than 2 digits after decimal point.");
                    isValid = false;
                } else {
                    dialog.quantityEditText.setError(null);
                }
            }

            // submitCount rises only when a request is posted, so offline or refused taps can be retried.
            // Only one request can be sent per dialog.
            if (isValid && dialog.submitCount == 0) {
                if (NetworkUtils.isNetworkConnected(dialog.activity)) {
                    dialog.progressBar.setVisibility(View.VISIBLE);

                    // The trimmed text is parsed, so "2.5 " is read as 2.5.
                    float inputQuantity = Float.parseFloat(dialog.quantityEditText.getText().toString().trim());

                    if (dialog.isConsume) {
                        // Consumption may not exceed stock: with stock 5, 5 is sent and 5.01 is
                        // refused. Adding has no upper limit.
                        if (inputQuantity <= dialog.stock) {
                            dialog.postConsumption(inputQuantity);
                            dialog.submitCount++;
                        } else {
                            dialog.progressBar.setVisibility(View.GONE);
                            ToastUtils.showToast(dialog.activity, "Consumption cannot be greater than stock");
                        }
                    } else {
                        dialog.postConsumption(inputQuantity);
                        dialog.submitCount++;
                    }
                } else {
                    // The progress bar is not shown on this path, so nothing needs hiding.
                    ToastUtils.showToast(dialog.activity, dialog.activity.getResources().getString(R.string.internet_connection_error));
                }
            }
        } else {
            // A blank or all-space quantity never reaches parsing.
            ToastUtils.showToast(dialog.getContext(), "Please add quantity.");
        }
    }
}
