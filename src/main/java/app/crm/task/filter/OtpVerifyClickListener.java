/*
 * Checks the spinner choice, the typed code and the network, in that order, and stops with a toast
 * at the first failure. It then posts the chosen supervisor's id and the trimmed code for the
 * current task, with the progress bar shown. This object is passed as both the success and the
 * error listener, so exactly one of the two handlers ends the request and hides the bar.
 */
package app.crm.task.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.checklist.model.Supervisor;
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.network.ApiClient;
import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.CrmTask.Activity.TaskDetailsActivity;
import app.util.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit button of the supervisor verification dialog. It sends the chosen supervisor and the
 * one-time code the supervisor received; when the server accepts the code the dialog closes and
 * the screen shows the task as verified.
 */
public class OtpVerifyClickListener
  implements View.OnClickListener, Response.Listener, Response.ErrorListener
{
  public final TaskDetailsActivity activity;
  // Filled by OtpInputBinder with the completed code.
  public final StringBuilder otpText;
  // Filled by SpinnerSelectionListener with the spinner position; 0 is the placeholder.
  public final StringBuilder selectedPosition;
  public final Context context;
  public final ProgressBar progressBar;
  public final ArrayList<Supervisor> supervisors;
  public final Dialog dialog;
  
  public OtpVerifyClickListener(TaskDetailsActivity activity, StringBuilder otpText, StringBuilder selectedPosition, Context context, ProgressBar progressBar, ArrayList<Supervisor> supervisors, Dialog dialog)
  {
    this.activity = activity;
    this.otpText = otpText;
    this.selectedPosition = selectedPosition;
    this.context = context;
    this.progressBar = progressBar;
    this.supervisors = supervisors;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // An empty builder counts as 0, the placeholder, so nothing chosen yet falls into the check
    // below.
    int position = selectedPosition.length() > 0 ? Integer.parseInt(selectedPosition.toString()) : 0;
    // Valid positions run from 1 to the list size, because spinner row 0 is the placeholder rather
    // than a supervisor.
    if (position <= 0 || supervisors == null || position > supervisors.size())
    {
      ToastUtils.showToast(context, "Please select a supervisor");
      return;
    }
    if (otpText.toString().trim().isEmpty())
    {
      ToastUtils.showToast(context, "Please enter the OTP");
      return;
    }
    if (!NetworkUtils.isNetworkConnected(context))
    {
      ToastUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
      return;
    }
    JSONObject body = new JSONObject();
    try
    {
      // The spinner position is shifted down by one to index the list; for example, position 1
      // picks supervisors.get(0).
      body.put("supervisor_id", supervisors.get(position - 1).getId());
      body.put("otp", otpText.toString().trim());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    progressBar.setVisibility(View.VISIBLE);
    String url = "https://service.example/pms/asset_task_occurrences/" + activity.taskId + "/verify_task.json";
    ApiClient.getInstance(context).sendRequest("VERIFY TASK", Request.Method.POST, url, body, this, this, true);
  }
  
  @Override
  public void onResponse(Object result)
  {
    // optString gives an empty string and optInt gives 0 when the server leaves a field out, so
    // showVerified always receives values.
    JSONObject response = (JSONObject) result;
    progressBar.setVisibility(View.GONE);
    dialog.dismiss();
    TaskDetailsActivity.showVerified(activity, response.optString("task_approved_at"), response.optInt("task_approved_by_id"));
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    // The dialog is not dismissed here, so it stays open with its entries after a failure.
    progressBar.setVisibility(View.GONE);
    ErrorHandler.handleError(context, error);
  }
}
