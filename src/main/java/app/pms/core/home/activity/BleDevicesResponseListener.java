package app.pms.core.home.activity;

import app.num.lockated_pms.Home.activity.CRMActivity;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Receives the registered Bluetooth device and keeps its id under "bTDeviceId", where the
 * Bluetooth service reads it for its contact-count updates.
 */
public class BleDevicesResponseListener implements Response.Listener {
    public final CRMActivity activity;

    public BleDevicesResponseListener(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // A reply without an id leaves the stored id as it was.
        if (jsonObject.has("id")) {
            new AppPreferences(activity).editor.putString("bTDeviceId", jsonObject.optString("id")).commit();
        }
    }
}
