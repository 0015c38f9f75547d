package app.complaint.ui;

import d.a.b.q_2;

import org.json.JSONObject;

public class ComplaintUpdateListener implements q_2.b_2 {
    private final UpdateComplaintFragment fragment;

    public ComplaintUpdateListener(UpdateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * complaintListController is called without a null check, so it must be set before a confirmed
     * update succeeds.
     */
    @Override
    public void n(Object response) {
        String responseLog = "" + (JSONObject) response;

        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        fragment.complaintListController.onDone();
        fragment.T0(false, false);
    }
}
