/*
 * WebView downloads become DownloadManager requests here. onDownloadStart derives a file name,
 * copies the page's cookies and user agent into the request headers, targets the public Downloads
 * folder, enqueues the request and shows a toast. The fragment supplies only the context for the
 * system service and for that toast.
 */
package app.ui.bireports;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.core.ui.ToastUtils;
import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;

/**
 * A file the report page offers (an export) is handed to the system DownloadManager and saved in
 * Downloads under the name the server gives it, with the page's cookies.
 */
public class ReportDownloadListener implements DownloadListener {

    public final ReportFragment reportFragment;

    public ReportDownloadListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        // The system service makes its own request, so the cookies the WebView holds for this URL
        // are copied into it to keep the page's session.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // requireContext throws IllegalStateException when the fragment is not attached, and then
        // nothing is enqueued and no toast appears.
        DownloadManager manager = (DownloadManager) reportFragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtils.showToast(reportFragment.getContext(), "File is Downloading...");
    }
}
