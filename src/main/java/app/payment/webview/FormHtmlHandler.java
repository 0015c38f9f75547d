/*
 * Receives a page's HTML from JavaScript running in a WebView, extracts an encResp value and
 * passes it on according to the kind of payment. processHTML parses the markup with Jsoup and
 * reads the first input of the first form. If that input is named encResp, its value goes into
 * encResponse. The value is then wrapped as JSON under the key encResp and dispatched on
 * parentHandler.activity.requestType, so the page and that string together decide where the result
 * goes.
 */
package app.payment.webview;

import android.webkit.JavascriptInterface;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import org.jsoup.Jsoup;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FormHtmlHandler
{
    /**
     * This field persists across calls: when a page's first input is not encResp, the previous
     * value (or null) is sent.
     */
    public String encResponse;
    public final WebViewActivity.PaymentTask parentHandler;

    public FormHtmlHandler(WebViewActivity.PaymentTask parentHandler)
    {
        this.parentHandler = parentHandler;
    }

    /**
     * The annotation exposes this method to page JavaScript; html is the markup string the script
     * passes in.
     */
    @JavascriptInterface
    public void processHTML(String html)
    {
        Document doc = Jsoup.parse(html);

        try
        {
            // first form of the page
            ArrayList articles = doc.getElementsByTag("form");
            String articleHeading = articles + "";
            // Assumes the page has at least one form, and below, that the form has at least one
            // input; get(0) is read with no size check.
            Element req = (Element) articles.get(0);

            // first input of the form
            ArrayList links = req.getElementsByTag("input");
            String op = links + "";
            Element input = (Element) links.get(0);
            Elements inputImageElement = input.getElementsByAttribute("name");

            String inputvalue = inputImageElement + "";
            if (inputImageElement.attr("name") != null)
            {
                if (inputImageElement.attr("name").equals("encResp"))
                {
                    encResponse = inputImageElement.attr("value");
                }
            }

            JSONObject jsonObject = new JSONObject();
            // When encResponse is null, org.json's put removes the key, so an empty object is
            // passed on.
            jsonObject.put("encResp", encResponse);
            jsonObject.toString();

            // Any requestType other than these three leaves the result unsent.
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
