/*
 * Turns a download that the floor plan page's web view starts into a DownloadManager request saved
 * under a guessed name in the public Downloads folder, then tells the user with a toast.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementFloorPlanActivity;

/**
 * Hands a file the floor plan page offers for download to the DownloadManager.
 */
public class DownloadListenerImpl implements DownloadListener {
    public final SpaceManagementFloorPlanActivity activity;

    public DownloadListenerImpl(SpaceManagementFloorPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // The name comes from the Content-Disposition header when present, otherwise from the URL
        // and MIME type; it titles the notification and names the saved file.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // Resends the web view's user agent so the server sees the same client that offered the
        // file.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system service runs the download, so the toast only
        // means the file was queued.
        downloadManager.enqueue(request);
        Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show();
    }
}
