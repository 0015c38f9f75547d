/*
 * A Volley string request: the caller's listeners receive the server's text or error, and Volley
 * calls getParams to build the form body.
 */
package app.payment.webview;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PaymentRequest extends StringRequest
{
    // Request that posts the access code and order id to the payment server.
    public final String accessCode;
    public final String orderId;

    public PaymentRequest(WebViewActivity webViewActivity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String access_code, String order_id)
    {
        super(method, url, responseListener, errorListener);
        this.accessCode = access_code;
        this.orderId = order_id;
    }

    /**
     * Volley calls this to encode the request body for POST or PUT; the keys are access_code and
     * order_id.
     */
    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("access_code", accessCode);
        param.put("order_id", orderId);
        return param;
    }

}
