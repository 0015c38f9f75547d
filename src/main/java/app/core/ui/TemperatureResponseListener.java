/*
 * Volley success handler for the temperature submit. It records through NetworkUtils that today's
 * temperature was checked, then closes the dialog.
 */
package app.core.ui;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;
import app.util.NetworkUtils;

public final class TemperatureResponseListener implements Response.Listener  {

    public final Context context;
    public final Dialog dialog;

    public TemperatureResponseListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;

        // The check is recorded before the dialog is dismissed.
        NetworkUtils.markTemperatureCheckedToday(context);
        dialog.dismiss();
    }

};
