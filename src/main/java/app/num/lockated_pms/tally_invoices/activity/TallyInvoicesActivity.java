/*
 * Shows a web page in a WebView, with the user's stored token added to its address as a query
 * parameter. A progress bar is shown while the first page loads and is hidden when a page
 * finishes. Back presses step back through the WebView's history before the activity closes. A
 * result for request code 1 is handed to the callback held in filePathCallback, which is then
 * cleared so it is answered only once.
 */
package app.num.lockated_pms.tally_invoices.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import c.a.a.typeadapters.AppPreferences;
import app.num.lockated_pms.R;
import app.tally.invoices.listeners.BackClickListener;
import app.tally.invoices.listeners.DownloadHandler;
import app.tally.invoices.listeners.FileChooserClient;

import androidx.appcompat.app.AppCompatActivity;

public class TallyInvoicesActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public ImageView backButton;

    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for request code 2 need no handling here.
        if (requestCode == 2) {
            return;
        } else if (requestCode == 1) {
            // result of the web page's file chooser
            if (filePathCallback == null) {
                return;
            }
            // parseResult turns the result code and intent into the array of chosen Uris, or null
            // when the chooser was cancelled, so the page is told either way.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            // Clearing the field means a later result for code 1 with no pending callback returns
            // at the null check instead of answering the same callback twice.
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the WebView has no earlier page does the back press close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tally_invoices);
        backButton = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webVw);
        progressBar = findViewById(R.id.pBar);

        backButton.setOnClickListener(new BackClickListener(this));

        AppPreferences appPreferences = new AppPreferences(this);
        // The token read through AppPreferences is added unchanged as the token parameter after
        // the fixed wv=1 parameter.
        String url = "https://portal.example/pms/tally_invoices?wv=1" + "&token=" + appPreferences.getToken();
        webView.loadUrl(url);
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new FileChooserClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }

    /**
     * Makes the progress bar visible as soon as it is constructed and hides it when a page
     * finishes, while keeping link navigation inside the same WebView.
     */
    public class AppWebViewClients extends WebViewClient {
        public ProgressBar progressBar;

        public AppWebViewClients() {}

        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps each followed link in this WebView
            // rather than passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing here shows the bar again, so after the first finished page later navigations
            // run without it.
            progressBar.setVisibility(View.GONE);
        }
    }

}
