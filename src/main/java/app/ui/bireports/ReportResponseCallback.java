/*
 * Reads an embed link from a report response string and loads it into the fragment's webView. The
 * JSON is walked through response, then result, then embedurl. A parse failure prints the trace
 * and returns without loading anything.
 */
package app.ui.bireports;

import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportResponseCallback implements Response.Listener {

    public final ReportFragment reportFragment;

    public ReportResponseCallback(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a String throws ClassCastException here, before any parsing.
        String responseMessage = (String) response;
        String link = null;
        try {
            JSONObject jsonObject = new JSONObject(responseMessage);
            if (jsonObject.has("response")) {
                // getJSONObject throws JSONException when "response" exists but is not an object,
                // which leads to the early return below.
                jsonObject = jsonObject.getJSONObject("response");
                if (jsonObject.has("result")) {
                    jsonObject = jsonObject.getJSONObject("result");
                    if (jsonObject.has("embedurl")) {
                        link = jsonObject.getString("embedurl");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Reached on every response that parses. link stays null when any level is absent.
        reportFragment.webView.loadUrl(link);
    }
}
