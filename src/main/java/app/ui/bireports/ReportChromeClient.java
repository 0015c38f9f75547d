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
     * Returning true tells WebView the chooser is handled here. The page's callback is kept on the
     * fragment and the picker is started from it with request code 1, so its result arrives in the
     * fragment's onActivityResult, which answers the callback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open is answered with no file before the new one replaces it.
        if (reportFragment.filePathCallback != null) {
            reportFragment.filePathCallback.onReceiveValue(null);
        }
        reportFragment.filePathCallback = filePathCallback;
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
