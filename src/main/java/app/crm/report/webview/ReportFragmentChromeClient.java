/*
 * Hides the report fragment's progress bar once the WebView reports 100 percent loading progress.
 * Lower values leave it as it is. Every value is then passed on to the default WebChromeClient
 * handling.
 */
package app.crm.report.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.num.lockated_pms.crm.CrmTask.WebViewReport.WebViewReportsFragments;

public class ReportFragmentChromeClient extends WebChromeClient {
    public final WebViewReportsFragments fragment;

    public ReportFragmentChromeClient(WebViewReportsFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 100 is the WebView's complete-load progress; nothing here shows the bar again for a
        // later load.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
