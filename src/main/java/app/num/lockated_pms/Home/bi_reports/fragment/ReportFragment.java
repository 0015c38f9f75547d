package app.num.lockated_pms.Home.bi_reports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.num.lockated_pms.R;

import b.o.a_2;
import b.o.c.m_2;

import app.ui.bireports.ReportChromeClient;
import app.ui.bireports.ReportDownloadListener;
import app.ui.bireports.ReportErrorCallback;
import app.ui.bireports.ReportResponseCallback;

import d.a.b.w.l_2;

/**
 * A simple {@link m_2} subclass.
 */
public class ReportFragment extends m_2 {
    public WebView webView;
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    public String apiUrl = "";

    public ReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
        if (h_4 != null) {
            h_4.getString("param1");
            h_4.getString("param2");
        }
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        Bundle args = h_4;
        if (args != null) {
            // With no arguments, apiUrl stays the empty string. A bundle without the key sets it
            // to null instead.
            apiUrl = args.getString("apiUrl");
        }
        webView = view.findViewById(R.id.webVw);
        progressBar = view.findViewById(R.id.pBar);
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new ReportChromeClient(ReportFragment.this));
        webView.setDownloadListener(new ReportDownloadListener(ReportFragment.this));
        // The bar is shown before the request is queued. AppWebViewClients hides it only once a
        // page finishes loading.
        progressBar.setVisibility(View.VISIBLE);
        // GET request for the report URL
        final l_2 stringRequest = new l_2
                (0, apiUrl, new ReportResponseCallback(ReportFragment.this), new ReportErrorCallback(ReportFragment.this));
        a_2.P(s()).a(stringRequest);
        return view;
    }

    /**
     * Shows the progress bar when created and hides it after each page finishes. Navigation stays
     * inside this WebView.
     */
    public class AppWebViewClients extends WebViewClient {

        public ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {

            this.progressBar = progressBar;

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every link in this same WebView. Returning true stops the system from handing
            // the URL to another app.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);

        }

    }
}
