/*
 * Sends a reopen request for the complaint shown in the help desk detail activity, using the
 * reason typed into the reopen dialog. A blank reason only shows a toast. Otherwise a progress
 * dialog covers the request. On success both dialogs close and the activity reloads the complaint
 * details. On error only the progress dialog closes and the error goes to ErrorHandler.
 */
package app.helpdesk.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;

import androidx.appcompat.app.AlertDialog;

import app.core.ui.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.core.network.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ReopenComplaintClickListener implements View.OnClickListener {
    public final HelpDeskDetailViewActivity activity;
    public final EditText commentInput;
    public final AlertDialog dialog;
    
    public ReopenComplaintClickListener(HelpDeskDetailViewActivity activity, EditText commentInput, AlertDialog dialog) {
        this.activity = activity;
        this.commentInput = commentInput;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The reason is trimmed, so a reason of only spaces counts as empty and is rejected.
        final String comment = commentInput.getText().toString().trim();
        if (comment.length() > 0) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            JSONObject object = new JSONObject();
            JSONObject jsonBody = new JSONObject();
            
            try {
                // The log entry carries the complaint id, its current status id, the reason and
                // the company id. It is wrapped under complaint_log, next to of_phase set to pms.
                jsonBody.put("complaint_id", activity.complaintId);
                jsonBody.put("complaint_status_id", activity.ticketDetail.getStatusId());
                jsonBody.put("comment", comment);
                // Falls back to 0 when pmsCompanyId is not stored in preferences.
                jsonBody.put("soc_id", activity.sessionManager.preferences.getInt("pmsCompanyId", 0));
                object.put("complaint_log", jsonBody);
                object.put("of_phase", "pms");
                object.toString();
            } catch (JSONException e1) {
                // A JSON error is only printed; the request below is still sent with whatever
                // fields were added.
                e1.printStackTrace();
            }
            activity.apiClient.postJson(activity.postTag, Request.Method.POST, "https://app.example/complaint_log/reopen.json", object,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Reloads the complaint so the screen shows its data after the reopen.
                            activity.fetchComplaintDetails();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The reopen dialog stays open here and keeps the typed reason for
                            // another try.
                            ErrorHandler.handleError(activity, error);
                        }
                    }, true);
        } else {
            ToastUtils.showToast(activity, "Write reason for reopen");
        }
    }
}
