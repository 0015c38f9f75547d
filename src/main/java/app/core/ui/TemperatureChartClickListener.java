/*
 * Click handler that posts the entered temperature when the input has passed validation. It does
 * nothing while validationState.enabled is false and marks the field when it is empty or "0.0".
 * Otherwise it sends a temperature object holding temp and temp_in "fahrenheit" as a POST through
 * ApiClient, with "GetChart" as the first argument. Success goes to TemperatureSaveListener, built
 * with the chart callback and the dialog, and failure goes to ContextErrorReporter.
 */
package app.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.temperature.callbacks.TemperatureDialogCallback;
import app.network.ApiClient;
import app.payment.model.ValidationFlag;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemperatureChartClickListener implements View.OnClickListener {

    public final ValidationFlag validationState;
    public final Context context;
    public final EditText temperatureField;
    public final Dialog dialog;
    public final TemperatureDialogCallback chartCallback;

    public TemperatureChartClickListener(ValidationFlag validationState, Context context, EditText temperatureField, Dialog dialog, TemperatureDialogCallback chartCallback) {

        this.validationState = validationState;
        this.context = context;
        this.temperatureField = temperatureField;
        this.dialog = dialog;
        this.chartCallback = chartCallback;
    }

    @Override
    public void onClick(View v) {

        // DecimalTextWatcher clears this flag when the digit limits are broken and shows its own
        // error on the field, so a tap here sends nothing.
        if (validationState.enabled) {

            // "0.0" is compared after trimming and without case, while the empty check is on the
            // untrimmed text; either match stops the request.
            if (temperatureField.getText().toString().trim().equalsIgnoreCase("0.0") || temperatureField.getText().toString().equalsIgnoreCase("")) {

                temperatureField.setError("Add temperature first.");

            } else {

                ApiClient apiClient = ApiClient.getInstance(context);

                JSONObject parameters = new JSONObject();
                JSONObject temperatureObj = new JSONObject();

                try {
                    // The text is sent as a string without conversion, so "98.6" goes out as temp
                    // "98.6".
                    temperatureObj.put("temp", temperatureField.getText().toString());
                    temperatureObj.put("temp_in", "fahrenheit");
                    parameters.put("temperature", temperatureObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Unlike TemperatureSubmitListener, the success handler here is built with
                // chartCallback as well as the context and dialog.
                apiClient.addJsonObjectRequest("GetChart", Request.Method.POST, "https://service.example/temperatures.json?",
                        parameters, new TemperatureSaveListener(chartCallback, context, dialog),
                        new ContextErrorReporter(context), true);

            }
        }
    }
}
