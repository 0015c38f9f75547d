/*
 * Decides what follows the payment server's reply. A non-empty reply is stored on the
 * WebViewActivity, then either shown as an error or used to start the activity's PaymentTask.
 */
package app.payment.webview;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import com.android.volley.Response;

// Handles the payment server's response for WebViewActivity.
public class PaymentResponseListener implements Response.Listener
{
    public final WebViewActivity activity;

    public PaymentResponseListener(WebViewActivity ccAvenueWebViewActivity)
    {
        this.activity = ccAvenueWebViewActivity;
    }

    @Override
    public void onResponse(Object response)
    {
        //This check is required for Null Response
        String responseString = (String) response;
        // Null and empty replies both end in the "No response" error.
        if (responseString != null && !responseString.equals(""))
        {
            activity.response = responseString;

            // The marker counts anywhere in the reply, not only at its start, and the whole reply
            // is then shown.
            int indexOfError = activity.response.indexOf("!ERROR!");
            //If the response contain Error
            if (indexOfError != -1)
            {
                activity.showError(activity.response);
            }
            else
            {
                activity.new PaymentTask(null).execute();
            }
        }
        else
        {
            activity.showError("No response");
        }
    }
}
