/*
 * Completion callback given to the media scanner for a saved download; it receives the scanned
 * path and content URI and changes no state.
 */
package app.covid.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.num.lockated_pms.covid_care.activity.CovidCareActivity;

public class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

	public ScanCompletionListener(CovidCareActivity activity) {
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		String message = "-> uri=" + uri;

	}
}
