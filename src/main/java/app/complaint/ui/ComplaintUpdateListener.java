/*
 * Finishes a successful complaint update: it dismisses the progress dialog if one is showing,
 * tells the fragment's list controller that the update is done, then closes the update dialog.
 */
package app.complaint.ui;

import com.android.volley.Response;

import org.json.JSONObject;

public class ComplaintUpdateListener implements Response.Listener {
    private final UpdateComplaintFragment fragment;

    public ComplaintUpdateListener(UpdateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String responseLog = "" + (JSONObject) response;

        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        fragment.complaintListController.onDone();
        fragment.dismiss();
    }
}
