/*
 * Handles a failed request from the complaint creation fragment: it dismisses the progress dialog
 * if it is showing and passes the Volley error to ErrorHandler with the fragment's activity.
 */
package app.complaint.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.core.network.ErrorHandler;

public class ErrorListener implements Response.ErrorListener {
    public final CreateComplaintFragment fragment;

    public ErrorListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        ErrorHandler.handleError(fragment.activity, error);
    }
}
