package app.core.bluetooth;

import android.bluetooth.BluetoothGatt;

import app.num.lockated_pms.Bluetooth.BluetoothServices;

import com.google.gson.Gson;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Success handler: records the peripheral, then advances the command queue.
 */
public class BluetoothResponseHandler implements Response.Listener {
    public final BluetoothServices services;
    public final BluetoothGatt gatt;

    public BluetoothResponseHandler(BluetoothServices services, BluetoothGatt gatt) {
        this.services = services;
        this.gatt = gatt;
    }

    @Override
    public void onResponse(Object response) {
        ((JSONObject) response).toString();
        // Remember the peripheral as a JSON list before moving on to the next queued command.
        ArrayList<String> peripherals = new ArrayList<>(this.services.preferences.getPeripherals());
        peripherals.add(this.gatt.getDevice().getAddress());
        String json = new Gson().toJson(peripherals);
        // The connected peer's address is appended to the stored list.
        this.services.preferences.editor.putString("peripherals", json).apply();
        // Both busy flags are cleared and the head command dropped before the next one starts.
        this.services.requestInFlight = false;
        this.services.commandRunning = false;
        this.services.commandQueue.poll();
        BluetoothServices.processQueue(this.services, this.gatt);
    }
}
