/*
 * Volley response handler that loads the fee setup for a facility booking. When the JSON reply has
 * a non-empty lock_fees array, Gson maps the whole reply onto FeeSchedule and hands it to the
 * ModuleManager singleton. The fee of the CMS module then supplies the activity's sub-account id,
 * convenience fee type and rate. A reply without the key, or with an empty array, leaves those
 * fields unchanged, and a JSONException is only printed.
 */
package app.crm.facility.listener;

import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.fee.Fee;
import app.fee.FeeSchedule;
import app.module.AppModule;
import app.module.ModuleManager;

import com.google.gson.Gson;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilityJsonResponseListener implements Response.Listener {
    public final CreateFacilityActivity activity;

    public FacilityJsonResponseListener(CreateFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object responseObject) {
        // The cast requires the request to deliver a JSONObject; any other response type throws
        // ClassCastException.
        JSONObject r = (JSONObject) responseObject;
        if (r.has("lock_fees")) {
            try {
                JSONArray lock_fees = r.getJSONArray("lock_fees");
                if (lock_fees.length() > 0) {
                    Gson gson = new Gson();
                    // The whole reply object is parsed, not just the lock_fees array.
                    FeeSchedule feeSchedule = gson.fromJson(r.toString(), FeeSchedule.class);
                    ModuleManager.getInstance().init(activity, feeSchedule);
                    r.toString();
                    // The lookup comes after init so it reads the schedule just stored.
                    Fee lockFees = ModuleManager.getInstance().findModule(AppModule.CMS);
                    activity.ccavenueSubAccountId = lockFees.getCcaSubAccount();
                    activity.convenienceType = lockFees.getFeeType();
                    activity.convenienceValue = lockFees.getRate();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
