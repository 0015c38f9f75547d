/*
 * Hands a download started by the sign-on web page to the system DownloadManager. It forwards the
 * page's cookies and user agent so the server sees the same session, saves into the public
 * Downloads folder under a guessed file name, and shows a toast once the request is queued.
 */
package app.login.listener;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.num.lockated_pms.login.SSOActivity;

public class SsoDownloadListener implements DownloadListener {
    public final SSOActivity activity;

    public SsoDownloadListener(SSOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String filePath, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        //for downloading directly through download manager
        String pathReplacement = "blob:";
        if (filePath.startsWith(pathReplacement)) {
            // replaceFirst takes a regex, but this prefix has no special characters, so only the
            // leading prefix is removed and the inner URL remains.
            filePath = filePath.replaceFirst(pathReplacement, "");
        }
        if (filePath.startsWith("data:")) {
            // Inline data: URLs are dropped here with no request and no toast, because their
            // content is inside the URL rather than on a server.
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(filePath));
        request.setMimeType(mimetype);
        String cookies = CookieManager.getInstance().getCookie(filePath);
        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription("Downloading file...");
        request.setTitle(URLUtil.guessFileName(filePath, contentDisposition, mimetype));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(filePath, contentDisposition, mimetype));

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show();
    }
}
