/*
 * Hands a failed Volley request to ErrorHandler with CRMActivity as context. An exception thrown
 * while handling it is printed and swallowed, so it does not escape the callback.
 */
package app.pms.core.home.activity;

import app.core.network.ErrorHandler;
import app.num.lockated_pms.Home.activity.CRMActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed Bluetooth device registration is reported and not retried.
 */
public class BleDevicesErrorListener implements Response.ErrorListener {
    public final CRMActivity activity;

    public BleDevicesErrorListener(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            ErrorHandler.handle(activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
