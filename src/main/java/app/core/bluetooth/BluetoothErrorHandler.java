/*
 * Handles the Volley error callback for a Bluetooth service request by marking the service as no
 * longer waiting on a request and passing the error to ErrorHandler.
 */
package app.core.bluetooth;

import app.num.lockated_pms.Bluetooth.BluetoothServices;

import app.core.network.ErrorHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BluetoothErrorHandler implements Response.ErrorListener {
    public final BluetoothServices services;

    public BluetoothErrorHandler(BluetoothServices services) {
        this.services = services;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This is cleared before handling, so the flag is reset even when ErrorHandler throws.
        this.services.requestInFlight = false;
        try {
            ErrorHandler.handle(this.services.getApplicationContext(), error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
