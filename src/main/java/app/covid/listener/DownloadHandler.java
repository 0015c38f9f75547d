/*
 * Handles WebView download requests in one of two ways. A "blob:" prefix is stripped first. A data
 * URL is then Base64-decoded into a file named by the current time in the public Downloads folder.
 * The file is passed to the media scanner and announced by a notification that opens it through
 * the app's file provider. Any other URL is queued with the system DownloadManager, carrying the
 * page's cookies and user agent.
 */
package app.covid.listener;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.num.lockated_pms.R;
import app.num.lockated_pms.covid_care.activity.CovidCareActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadHandler implements DownloadListener {

	public final CovidCareActivity activity;

	public DownloadHandler(CovidCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		// Only the first "blob:" is removed, so the remainder alone decides which branch below
		// runs.
		if (url.startsWith("blob:")) {
			url = url.replaceFirst("blob:", "");
		}
		if (url.startsWith("data:")) {
			// data URLs are decoded and written straight into the public Downloads folder
			final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			// Extension is the text between the first '/' and the first ';' (or ',' when there is
			// no ';'), e.g. "data:application/pdf;base64,..." gives "pdf".
			final String extension = url.substring(Math.min(url.indexOf("/") + 1, typeEnd(url)), typeEnd(url)).replace("/", "_");
			final String fileName = System.currentTimeMillis() + "." + extension;
			final File file = new File(dir, fileName);
			try {
				// The parent folder is created first because createNewFile throws IOException when
				// the folder does not exist.
				if (!file.exists()) file.getParentFile().mkdirs();
				boolean isCreated = file.createNewFile();
				// The payload is everything after the first ','. Bad Base64 makes decode throw
				// IllegalArgumentException, which the generic catch below turns into the failure
				// toast.
				byte[] pdfAsBytes = Base64.decode(url.substring(url.indexOf(",") + 1), Base64.DEFAULT);
				// Passing false overwrites instead of appending. The finally block closes the
				// stream even when the write throws.
				FileOutputStream os = new FileOutputStream(file, false);
				try {
					os.write(pdfAsBytes);
				} finally {
					os.close();
				}

				// Registers the new file with the media store; the listener receives the
				// completion callback.
				MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new ScanCompletionListener(activity));

				// Type is the text between the first ':' and the first ';' (or ','), e.g.
				// "application/pdf" for the URL above.
				String type = url.substring(url.indexOf(":") + 1, typeEnd(url));
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// content URI for the saved file through the app's file provider
				Uri uri1 = FileProvider.getUriForFile(activity, activity.getPackageName() + ".app.num.lockated_pms.provider", file);
				intent.setDataAndType(uri1, type);
				// Lets the app that handles ACTION_VIEW read the content URI without needing
				// storage access of its own.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// FLAG_IMMUTABLE stops the receiver of the PendingIntent from changing the wrapped
				// intent.
				PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);

				// notification with the app icon, empty text, the file name as title and the open-file intent
				NotificationCompat.Builder nb = new NotificationCompat.Builder(activity, "Demo Estates Channel ID");
				nb.setSmallIcon(R.mipmap.ic_launcher);
				nb.setContentText("");
				nb.setContentTitle(fileName);
				nb.setContentIntent(pIntent);
				Notification notification = nb.build();
				// Auto-cancel removes the notification once the user taps it.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				// Because the id is fixed, each new data-URL download's notification replaces the
				// one before it.
				notificationManager.notify(85851, notification);
			} catch (IOException e) {
				String error = "Error writing " + file;
				Toast.makeText(activity, "File could not be downloaded.", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(activity, "File could not be downloaded.", Toast.LENGTH_LONG).show();
			}
			file.toString();

		} else {
			// DownloadManager fetches the file in the background and shows its own progress and
			// completion notification.
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

			request.setMimeType(mimeType);
			// Sends the WebView's cookies for this URL so the server sees the same session as the
			// page.
			String cookies = CookieManager.getInstance().getCookie(url);
			request.addRequestHeader("cookie", cookies);
			request.addRequestHeader("User-Agent", userAgent);
			request.setDescription("Downloading file...");
			// guessFileName builds the name from Content-Disposition, the URL path or the MIME
			// type. The same call names the saved file below, so the title and the file name
			// match.
			request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
			DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
			dm.enqueue(request);
			Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Returns the index of the first ';', else of the first ',', else the string length. For
	 * example, "data:text/plain,hi" gives 15, so the type is "text/plain" and the extension
	 * "plain". The caller's Math.min keeps the extension's start no greater than this end, so
	 * substring does not throw when '/' comes later.
	 */
	private static int typeEnd(String url) {
		int end = url.indexOf(";");
		if (end == -1) end = url.indexOf(",");
		return end == -1 ? url.length() : end;
	}
}
