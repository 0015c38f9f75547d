/*
 * Opens a GATT connection to the given device from whichever thread runs this task. The resulting
 * BluetoothGatt is stored in the service's gatt field for later calls, and connection events
 * arrive on the service's gattCallback.
 */
package app.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import app.num.lockated_pms.Bluetooth.BluetoothServices;

public class ConnectGattTask implements Runnable {
    public final BluetoothServices services;
    public final BluetoothDevice device;

    public ConnectGattTask(BluetoothServices services, BluetoothDevice device) {
        this.services = services;
        this.device = device;
    }

    @Override
    public void run() {
        // The transport argument exists from API 23. TRANSPORT_LE forces a BLE link on
        // dual-mode devices.
        if (Build.VERSION.SDK_INT >= 23) {
            // With autoConnect false, Android attempts a direct connection now rather than waiting
            // for the device to come into range.
            this.services.gatt = this.device.connectGatt(this.services.getApplicationContext(), false, this.services.gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            // Below API 23 no transport can be passed, so the system picks it.
            this.services.gatt = this.device.connectGatt(this.services.getApplicationContext(), false, this.services.gattCallback);
        }
    }
}
