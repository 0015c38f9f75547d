package app.payment.webview;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import d.a.b.q_2;
import d.a.b.u;

// Error listener for the payment server request; errors are ignored.
public class PaymentErrorListener implements q_2.a_2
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
    public void B(u error)
    {

    }
}
