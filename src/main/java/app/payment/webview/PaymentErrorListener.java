package app.payment.webview;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener for the payment server request; errors go to the activity's error path.
public class PaymentErrorListener implements Response.ErrorListener
{
    public final WebViewActivity activity;

    public PaymentErrorListener(WebViewActivity webViewActivity)
    {
        this.activity = webViewActivity;
    }

    /**
     * The activity shows the error and closes the payment page.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.onErrorResponse(error);
    }
}
