/*
 * Shows a web report inside a WebView. onCreateView inflates the layout, shows the progress bar,
 * sets up JavaScript, zoom and scrolling, and registers HtmlBridge under the name HTMLOUT. It then
 * loads the report endpoint with the session token from AppPreferences added as a query parameter.
 * A ReportFragmentChromeClient built with this fragment takes the WebView's chrome events, and
 * onResume records the screen through ToastHelper.trackScreen.
 */
package app.num.lockated_pms.crm.CrmTask.WebViewReport;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.R;

import app.core.ui.ToastHelper;
import c.a.a.typeadapters.AppPreferences;

import org.jsoup.Jsoup;

import app.crm.report.webview.ReportFragmentChromeClient;

public class WebViewReportsFragments extends Fragment {
    public WebView webView;
    public ProgressBar progressBar;
    public AppPreferences sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view_reports_fragments, container, false);

        // Created before the load below, which reads the session token from it.
        sessionManager = new AppPreferences(getActivity());

        progressBar = view.findViewById(R.id.mProgressBarView);
        webView = view.findViewById(R.id.mWebView);

        progressBar.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call HtmlBridge.processHTML through the global object HTMLOUT; this
        // works only because JavaScript was enabled on the line above.
        webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);

        // Mixed content compatibility mode is set only above Lollipop; both branches give the view
        // a hardware layer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        }

        // Built with this fragment, whose webView and progressBar fields are public.
        webView.setWebChromeClient(new ReportFragmentChromeClient(this));


        webView.loadUrl("https://homedesk.example/api/web_view_pms_report?token=" + sessionManager.getToken());

        String token = sessionManager.getToken();

        return view;
    }

    // Receives the page HTML passed from JavaScript as "HTMLOUT"
    public class HtmlBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            Jsoup.parse(html);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking failures are caught and printed, so they cannot stop the fragment from
        // resuming.
        try {
            ToastHelper.trackScreen(getActivity(), "Reports WebView");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
