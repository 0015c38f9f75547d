/*
 * Handles WebView download requests in one of two ways. Data URLs, including blob URLs once the
 * "blob:" prefix is stripped, are decoded from base64 and written to a timestamp-named file in the
 * public Downloads folder. That file is then media-scanned and announced by a notification that
 * opens it through a FileProvider URI. Any other URL goes to the system DownloadManager with the
 * page's cookies and user agent, so the server sees the same session. Failures in the data path
 * end in a toast, not an exception.
 */
package app.tally.invoices.listeners;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.num.lockated_pms.R;
import app.num.lockated_pms.tally_invoices.activity.TallyInvoicesActivity;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import androidx.core.content.FileProvider;

public class DownloadHandler implements DownloadListener {

    public final TallyInvoicesActivity activity;

    public DownloadHandler(TallyInvoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only the first prefix is removed; if what remains is not a data URL, it falls through to
        // DownloadManager as an ordinary URL.
        if (url.startsWith("blob:")) {
            url = url.replaceFirst("blob:", "");
        }
        if (url.startsWith("data:")) {

            File folder = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            // Takes the text between the first "/" and the first ";", e.g.
            // "data:application/pdf;base64,..." gives "pdf". Without a ";" it stops at the ",".
            String extension = url.substring(url.indexOf("/") + 1, url.indexOf(";") >= 0 ? url.indexOf(";") : url.indexOf(","));
            // Naming by current milliseconds plus extension keeps repeated downloads from reusing
            // one name.
            String fileNameExtension = System.currentTimeMillis() + "." + extension;
            File pdfFile = new File(folder, fileNameExtension
            );

            try {
                // Rejects a name that resolves outside Downloads, e.g. an extension holding
                // "/../"; the IOException lands in the toast below.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + fileNameExtension);
                }
                // mkdirs creates the Downloads folder if it is absent; createNewFile below returns
                // false for an existing file, and the stream then overwrites it.
                if (!pdfFile.exists()) {

                    pdfFile.getParentFile().mkdirs();

                }
                pdfFile.createNewFile();
                // Everything after the first comma is the payload; malformed base64 throws
                // IllegalArgumentException, which the generic catch turns into the toast.
                String base64 = url.substring(url.indexOf(",") + 1);
                byte[] decodedPdfBytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
                OutputStream os = new FileOutputStream(pdfFile);

                try {
                    os.write(decodedPdfBytes);
                } finally {
                    os.close();
                }
                // The scan makes the file visible to other apps; the listener only builds a string
                // from the result.
                MediaScannerConnection.scanFile(activity, new String[]{pdfFile.toString()}, null, new ScanCompletedListener(activity));
                // The MIME type sits between "data:" and the first ";" (or the "," when there is no
                // ";"), e.g. "application/pdf". It types the view intent.
                String type = url.substring(url.indexOf(":") + 1, url.indexOf(";") >= 0 ? url.indexOf(";") : url.indexOf(","));
                NotificationManager mNotificationManager =
                        (NotificationManager) activity
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                Intent viewIntent = new Intent();
                viewIntent.setAction(Intent.ACTION_VIEW);

                // The authority must match a FileProvider the app declares; a file outside that
                // provider's paths makes getUriForFile throw, ending in the generic toast.
                Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".app.num.lockated_pms.provider", pdfFile);

                viewIntent.setDataAndType(fileUri, type);

                // Without this grant the viewer app could not read the content URI.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE);
                // On Android 8 and later the notification shows only if a channel with this ID
                // already exists.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(
                                activity, "Brightwater Channel ID");

                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mBuilder.setContentText("");
                mBuilder.setContentTitle(fileNameExtension);
                mBuilder.setContentIntent(pendingIntent);

                Notification note = mBuilder.build();

                // Auto-cancel removes the notification once it is tapped.
                note.flags |= Notification.FLAG_AUTO_CANCEL;

                // The fixed ID means each new data download replaces the previous notification
                // rather than adding another.
                mNotificationManager.notify(85851, note);
            } catch (final IOException e) {
                final String message = "Error writing " + pdfFile;
                Toast.makeText(activity, "File could not be downloaded.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(activity, "File could not be downloaded.", Toast.LENGTH_LONG).show();
            }
            final String m = pdfFile.toString();
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            // Cookies come from the WebView's store, so downloads behind a logged-in session carry
            // the same credentials.
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The same guessed name is used for the title and the saved file, so the notification
            // matches the file on disk.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(url, contentDisposition, mimeType));
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned download ID is not kept; progress and the completion notice are left to
            // the system.
            dm.enqueue(request);
            Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show();
        }
    }
}
