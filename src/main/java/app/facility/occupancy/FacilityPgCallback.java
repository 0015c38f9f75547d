/*
 * A Volley listener that reads an optional "pg" string from a JSON reply and stores it as the role
 * in the RoleManager singleton; the constructor keeps nothing.
 */
package app.facility.occupancy;

import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import app.module.RoleManager;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FacilityPgCallback implements Response.Listener {
    public FacilityPgCallback(CreateFacilityActivity activity) {
    }

    @Override
    public void onResponse(Object data) {
        JSONObject response = (JSONObject) data;
        try {
            if (response.has("pg")) {
                RoleManager.getInstance().setRole(response.getString("pg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
