/*
 * Shows a floor plan document, whose address comes in the "url" extra, inside a WebView through
 * Google's embedded document viewer. AppWebViewClients keeps every navigation inside the WebView
 * and hides the progress bar when a page finishes loading. FloorPlanChromeClient and
 * DownloadListenerImpl each receive this activity. onActivityResult answers the pending file
 * chooser held in the public filePathCallback field when request code 1 returns.
 */
package app.num.lockated_pms.crm.space_management.activity.newui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.crm.space_management.listeners.DownloadListenerImpl;
import app.num.lockated_pms.crm.space_management.listeners.FloorPlanChromeClient;
import app.util.AppUtils;

public class SpaceManagementFloorPlanActivity extends AppCompatActivity {

    public String url;

    public final static int defaultCode = 0;
    public WebView webView;
    public ProgressBar progressBar;
    public ValueCallback<Uri[]> filePathCallback; // Pending callback of the WebView file chooser

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_floor_plan);

        if (getIntent() != null) {
            // getExtras() returns null when the intent carries no extras, which would throw here;
            // a missing key leaves url null.
            url = getIntent().getExtras().getString("url");
        }

        webView = findViewById(R.id.webVw);
        progressBar = findViewById(R.id.pBar);

        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is turned on, while pages loaded from file URLs are denied access to other
        // file or universal origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new FloorPlanChromeClient(this));
        webView.setDownloadListener(new DownloadListenerImpl(SpaceManagementFloorPlanActivity.this));
        // The floor plan document is shown through the embedded Google Drive viewer.
        webView.loadUrl(AppUtils.createBuilder("https://drive.google.com/viewerng/viewer?embedded=true&url=").append(Uri.encode(url)).toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 answers the pending file chooser once with the picked file; a cancelled pick, or
        // one that returned no data, gives the page no file.
        if (requestCode == 1 && filePathCallback != null) {
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
            // Cleared after one delivery so a later result cannot reach a callback that has
            // already been answered.
            filePathCallback = null;
        }
    }

    public class AppWebViewClients extends WebViewClient {
        public ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
            // The bar is shown as soon as the client is built, before the first load starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every link in this WebView and returning true keeps navigation inside the
            // screen instead of handing it to another app.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden after every finished page, including pages reached from links inside the
            // viewer.
            progressBar.setVisibility(View.GONE);
        }
    }
}
