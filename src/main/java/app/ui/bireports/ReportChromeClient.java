package app.ui.bireports;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;

import java.util.Objects;

public class ReportChromeClient extends WebChromeClient {

    public final ReportFragment reportFragment;

    public ReportChromeClient(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    /**
     * Returning true tells WebView the chooser is handled here. The picker is started from the
     * fragment with request code 1, so its result arrives in the fragment, not in this client.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // create Intent to pick any file
        Intent i = new Intent();
        i.setType("*/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        Objects.requireNonNull(reportFragment);
        int defaultValue = ReportFragment.DEFAULT_VALUE;
        // start activity
        reportFragment.startActivityForResult(Intent.createChooser(i, "Select Picture"), 1);

        return true;
    }
}
