/*
 * Handles the reply to a complaint submission. It closes the progress dialog, parses the raw
 * network body as JSON and treats the presence of an id as success. On success, technicians and
 * admins with society admin index access finish the current activity, and other users go to the
 * CRM screen. On failure the submit button is enabled again and a toast is shown.
 */
package app.complaint.ui;

import android.content.Intent;

import app.num.lockated_pms.Home.activity.CRMActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.module.RoleManager;
import app.core.ui.ToastUtils;

public class PostResponseListener implements Response.Listener {
    public final CreateComplaintFragment fragment;

    public PostResponseListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        try {
            NetworkResponse resp = (NetworkResponse) response;
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            // The body bytes are decoded with the platform default charset. Invalid JSON is caught
            // and logged, and submit is re-enabled with a message so the user can retry.
            JSONObject jsonObject = new JSONObject(new String(resp.data));


            String complaintResponse = "" + jsonObject;

            if (jsonObject.has("id")) {
                // User type names are compared ignoring case. A null type goes straight to the CRM
                // screen branch.
                if (fragment.userPrefs.getPmsUserType() != null && (fragment.userPrefs.getPmsUserType().equalsIgnoreCase("pms_technician") ||
                        ((fragment.userPrefs.getPmsUserType().equalsIgnoreCase("pms_admin") || fragment.userPrefs.getPmsUserType().equalsIgnoreCase("pms_organization_admin")) && RoleManager.societyAdminIndexAccess))) {
                    fragment.getActivity().finish();
                } else {
                    Intent intent = new Intent(fragment.activity, CRMActivity.class);
                    intent.putExtra("crmItemPostion", 1);
                    // With FLAG_ACTIVITY_CLEAR_TOP, when CRMActivity is already in the task, the
                    // screens above it, including this form, are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.startActivity(intent);

                }

            } else {
                fragment._submitButton.setEnabled(true);
                ToastUtils.showToast(fragment.activity, "Something Went Wrong");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment._submitButton.setEnabled(true);
            ToastUtils.showToast(fragment.activity, "Something Went Wrong");
        }
    }
}
