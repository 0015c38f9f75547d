package app.payment.webview;

import android.webkit.JavascriptInterface;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import d.t.a.a.i_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import p.b.e.f_2;
import p.b.e.h_2;
import p.b.g.c_2;
import p.b.g.d_2;

/**
 * The JavaScript bridge for the payment result page; the page's HTML is passed to processHTML.
 */
public class FormHtmlHandler
{
    /**
     * Kept between calls, so a page without encResp reuses the previous value, or null on the
     * first call.
     */
    public String encResponse;
    public final WebViewActivity.PaymentTask parentHandler;

    public FormHtmlHandler(WebViewActivity.PaymentTask parentHandler)
    {
        this.parentHandler = parentHandler;
    }

    /**
     * WebView calls this on its own background thread, not the UI thread.
     */
    @JavascriptInterface
    public void processHTML(String html)
    {
        f_2 doc = i_2.r(html);

        try
        {
            // first form of the page
            i_2.m("form");
            String formTag = i_2.l("form");
            ArrayList articles = i_2.a(new d_2.j0(formTag), doc);
            String articleHeading = articles + "";
            // Only the first form and its first input are read. If the page has neither, get(0)
            // throws IndexOutOfBoundsException, which the JSONException catch does not handle.
            h_2 req = (h_2) articles.get(0);

            // first input of the form
            i_2.m("input");
            String inputTag = i_2.l("input");
            ArrayList links = i_2.a(new d_2.j0(inputTag),
                    req);
            String op = links + "";
            h_2 input = (h_2) links.get(0);
            i_2.m("name");
            d_2.b_2 valuecheck = new d_2.b_2("name");

            c_2 inputImageElement = i_2.a(valuecheck, input);

            String inputvalue = inputImageElement + "";
            if (inputImageElement.f("name") != null)
            {
                // encResponse changes only when that first input is named exactly "encResp".
                if (inputImageElement.f("name").equals("encResp"))
                {
                    encResponse = inputImageElement.f("value");
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("encResp", encResponse);
            jsonObject.toString();

            // requestType must not be null. Unknown types post nothing.
            switch (parentHandler.activity.requestType)
            {
                case "INVOICE":
                    WebViewActivity.handleInvoice(parentHandler.activity, jsonObject);
                    break;

                case "FACILITY":
                    parentHandler.activity.postResponse("POST_FACILITY_RESPONCE", jsonObject);
                    break;

                case "FOODORDER":
                    parentHandler.activity.postResponse("POST_FOOD_RESPONSE", jsonObject);
                    break;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
