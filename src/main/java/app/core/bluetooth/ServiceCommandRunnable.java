/*
 * Wraps a queued service command so that an exception it throws is logged under the service's tag
 * instead of escaping run().
 */
package app.core.bluetooth;

import android.util.Log;

import app.num.lockated_pms.Bluetooth.BluetoothServices;

public class ServiceCommandRunnable implements Runnable {
    public final BluetoothServices services;
    public final Runnable command;

    public ServiceCommandRunnable(BluetoothServices services, Runnable command) {
        this.services = services;
        this.command = command;
    }

    @Override
    public void run() {
        // Only Exception is caught, so Errors still propagate to the caller.
        try {
            this.command.run();
        } catch (Exception ex) {
            Log.e(this.services.tag, String.format("ERROR: Command exception for device '%s'", ex.getMessage()), ex);
        }
    }
}
