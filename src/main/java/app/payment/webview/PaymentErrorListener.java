package app.payment.webview;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener for the payment server request; errors are ignored.
public class PaymentErrorListener implements Response.ErrorListener
{
    /**
     * The activity argument is not kept.
     */
    public PaymentErrorListener(WebViewActivity webViewActivity)
    {
    }

    /**
     * Empty body, so request errors cause no visible effect.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {

    }
}
