package app.core.bluetooth;

import app.num.lockated_pms.Bluetooth.BluetoothServices;

import app.core.network.ErrorHandler;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Passes request errors to ErrorHandler with the service's application context; anything it throws
 * is printed, not rethrown.
 */
public class BluetoothErrorHandler implements q_2.a_2 {
    public final BluetoothServices services;

    public BluetoothErrorHandler(BluetoothServices services2) {
        this.services = services2;
    }

    @Override
    public void B(u error) {
        try {
            ErrorHandler.handle(this.services.getApplicationContext(), error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
