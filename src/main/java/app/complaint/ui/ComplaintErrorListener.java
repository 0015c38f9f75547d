/*
 * Handles a failed complaint submission by enabling the submit button again so the user can retry;
 * an exception raised while doing so is printed, not thrown.
 */
package app.complaint.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ComplaintErrorListener implements Response.ErrorListener {

    private final CreateComplaintFragment fragment;

    public ComplaintErrorListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            fragment._submitButton.setEnabled(true);

            String er = error.getLocalizedMessage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
