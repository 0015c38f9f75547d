/*
 * Screen that shows a web page in a WebView, with its own back button, file chooser and download
 * handling. onCreate wires the views, loads the page and installs the web clients and download
 * listener. onActivityResult answers filePathCallback, the pending chooser callback, with the
 * picked files. Back presses walk the WebView history before they leave the screen.
 */
package app.num.lockated_pms.covid_care.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.covid.listener.BackButtonListener;
import app.covid.listener.CovidWebChromeClient;
import app.covid.listener.DownloadHandler;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

public class CovidCareActivity extends AppCompatActivity {
    public WebView webView;
    public ImageView backButton;
    public ValueCallback<Uri[]> filePathCallback; // Pending callback of the WebView file chooser

    /**
     * @param requestCode requestCode (1 - file chooser result, 2 - ignored)
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 does any work; code 2 and unknown codes leave filePathCallback untouched.
        switch (requestCode) {
            case 2:
                return;
            case 1:
                // A result that arrives with no pending callback, such as a second delivery, is
                // dropped.
                if (filePathCallback == null) return;
                // parseResult turns the picker's result code and intent into the Uri array the
                // page receives; a cancelled pick gives null, which tells the WebView that no file
                // was chosen.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Cleared after one answer, because a chooser callback is meant to be called once;
                // keeping it would let a later result reach a request that is already finished.
                filePathCallback = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; the activity closes only when
        // there is no history left.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_care);

        backButton = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webVw);

        backButton.setOnClickListener(new BackButtonListener(this));

        //Load the URL
        webView.loadUrl("https://covidrelief.glideapp.io/");
        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        // Media on the page can start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //Configuring the WebView
        webView.setWebChromeClient(new CovidWebChromeClient(this));

        //Download Request
        webView.setDownloadListener(new DownloadHandler(this));
    }

    //To handle the request within the same WebView for the specified URL by WebViewClient.
    public class AppWebViewClients extends WebViewClient {
        /**
         * Used by onCreate; the Dialog variant shows the given dialog as soon as the client is
         * built and keeps no reference to it.
         */
        public AppWebViewClients() {
        }
        public AppWebViewClients(Dialog dialog) {
            dialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page follows is loaded again into this same WebView, and returning
            // true tells the WebView that this method has handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }
}
