package app.covid.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.num.lockated_pms.covid_care.activity.CovidCareActivity;

/**
 * Answers the page's file inputs: keeps the page's callback on the activity and opens the file
 * chooser with request code 1, which the activity's onActivityResult answers.
 */
public class CovidWebChromeClient extends WebChromeClient {

	public final CovidCareActivity activity;

	public CovidWebChromeClient(CovidCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// A chooser still open is answered with no file before the new one replaces it.
		if (activity.filePathCallback != null) {
			activity.filePathCallback.onReceiveValue(null);
		}
		activity.filePathCallback = filePathCallback;
		try {
			Intent intent = fileChooserParams.createIntent();
			activity.startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			activity.filePathCallback = null;
			return false;
		}
		return true;
	}
}
