package app.core.ui;

import android.app.Dialog;
import android.content.Context;

import d.a.b.q_2;

import org.json.JSONObject;

/**
 * Closes the dialog on any success response.
 */
public final class TemperatureResponseListener implements q_2.b_2  {

    public final Context context;
    public final Dialog dialog;

    public TemperatureResponseListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
    @Override
    public void n(Object response) {
        // The response body is cast but not otherwise used.
        JSONObject responseJson = (JSONObject) response;

        b.o.a_2.U(context);
        dialog.dismiss();
    }

};
