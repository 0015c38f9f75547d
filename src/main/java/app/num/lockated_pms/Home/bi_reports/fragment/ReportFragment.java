/*
 * Shows one report in a WebView. The URL arrives as the "apiUrl" argument, and a Volley GET to it
 * is queued. ReportResponseCallback and ReportErrorCallback receive the outcome, each with a
 * reference to this fragment. Links keep loading inside the same WebView. Chrome-client events and
 * downloads are delegated to ReportChromeClient and ReportDownloadListener. filePathCallback holds
 * a pending file-chooser callback, which onActivityResult answers and then clears.
 */
package app.num.lockated_pms.Home.bi_reports.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import app.ui.bireports.ReportChromeClient;
import app.ui.bireports.ReportDownloadListener;
import app.ui.bireports.ReportErrorCallback;
import app.ui.bireports.ReportResponseCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.util.NetworkUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReportFragment extends Fragment {
    public WebView webView;
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    /**
     * Replaced from the "apiUrl" argument in onCreateView. It keeps this empty default when the
     * fragment has no arguments.
     */
    public String apiUrl = "";
    public ValueCallback<Uri[]> filePathCallback; // Pending callback of the WebView file chooser

    public ReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        Bundle args = getArguments();
        if (args != null) {
            apiUrl = args.getString("apiUrl");
        }
        webView = view.findViewById(R.id.webVw);
        progressBar = view.findViewById(R.id.pBar);
        // The client makes the bar visible when it is constructed and hides it in onPageFinished.
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Stops pages loaded from file URLs from reading content of other origins.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new ReportChromeClient(ReportFragment.this));
        webView.setDownloadListener(new ReportDownloadListener(ReportFragment.this));
        progressBar.setVisibility(View.VISIBLE);
        // GET request for the report URL
        final StringRequest stringRequest = new StringRequest
                (Request.Method.GET, apiUrl, new ReportResponseCallback(ReportFragment.this), new ReportErrorCallback(ReportFragment.this));
        // The queue comes from NetworkUtils.createVolleyQueue for this context. Volley delivers
        // the result to the two callbacks later, so the view is returned before any report data
        // arrives.
        NetworkUtils.createVolleyQueue(getContext()).add(stringRequest);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 answers the pending file chooser once with the picked file; a cancelled pick, or
        // one that returned no data, gives the page no file.
        if (requestCode == 1 && filePathCallback != null) {
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
            // Clearing the field answers the page's callback at most once. Another result with
            // code 1 and no pending callback is ignored.
            filePathCallback = null;
        }
    }

    public class AppWebViewClients extends WebViewClient {

        public ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {

            this.progressBar = progressBar;

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true tells the WebView the navigation was
            // handled, so links stay in this view rather than going to another app.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // Hidden once the WebView reports a finished page load.
            progressBar.setVisibility(View.GONE);

        }

    }
}
