package app.complaint.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.core.network.ErrorHandler;

/**
 * Closes the form's progress dialog before reporting, so it does not stay open after a failed
 * request.
 */
public class ErrorListener implements Response.ErrorListener {
    public final CreateComplaintFragment activity;

    public ErrorListener(CreateComplaintFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ErrorHandler.handleError(activity.activity, error);
    }
}
