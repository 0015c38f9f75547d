/*
 * Click handler that saves the entered temperature. It uses the same validation and the same
 * request body and endpoint as TemperatureChartClickListener. Success goes to
 * TemperatureResponseListener, which records today's check and closes the dialog, and failure goes
 * to ContextErrorListener.
 */
package app.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.network.ApiClient;
import app.payment.model.ValidationFlag;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemperatureSubmitListener implements View.OnClickListener {

    public final ValidationFlag validationState;
    public final Context context;
    public final EditText temperatureField;
    public final Dialog dialog;

    public TemperatureSubmitListener(ValidationFlag validationState, Context context, EditText temperatureField, Dialog dialog) {

        this.validationState = validationState;
        this.context = context;
        this.temperatureField = temperatureField;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {

        // While the flag that DecimalTextWatcher clears is false, the tap does nothing.
        if (validationState.enabled) {

            // Text that is empty, or "0.0" after trimming, marks the field with an error and sends
            // no request.
            if (temperatureField.getText().toString().trim().equalsIgnoreCase("0.0") || temperatureField.getText().toString().equalsIgnoreCase("")) {

                temperatureField.setError("Add temperature first.");


            } else {

                ApiClient apiClient = ApiClient.getInstance(context);

                JSONObject parameters = new JSONObject();
                JSONObject temperatureObj = new JSONObject();

                try {
                    // The raw field text is sent with a fahrenheit unit; for example "98.6"
                    // becomes temp "98.6".
                    temperatureObj.put("temp", temperatureField.getText().toString());
                    temperatureObj.put("temp_in", "fahrenheit");
                    parameters.put("temperature", temperatureObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The dialog stays open until TemperatureResponseListener handles a successful
                // response.
                apiClient.addJsonObjectRequest("GetChart", Request.Method.POST, "https://service.example/temperatures.json?",
                        parameters, new TemperatureResponseListener(context,dialog),
                        new ContextErrorListener(context), true);
            }

        }

    }

};
