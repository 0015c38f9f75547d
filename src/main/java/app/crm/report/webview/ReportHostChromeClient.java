/*
 * Hides the progressView of a WebViewReportsActivity.ReportHost once the WebView reports 100
 * percent progress. The superclass is called first, and the view is hidden only if it is currently
 * visible.
 */
package app.crm.report.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.num.lockated_pms.crm.CrmTask.WebViewReport.WebViewReportsActivity;

public class ReportHostChromeClient extends WebChromeClient {
    public final WebViewReportsActivity.ReportHost host;

    public ReportHostChromeClient(WebViewReportsActivity.ReportHost host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Lower progress values, or a view that is already hidden or gone, leave the visibility
        // unchanged.
        if (newProgress == 100 && host.progressView.getVisibility() == View.VISIBLE) {
            host.progressView.setVisibility(View.GONE);
        }
    }
}
