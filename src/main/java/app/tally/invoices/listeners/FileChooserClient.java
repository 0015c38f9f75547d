package app.tally.invoices.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.num.lockated_pms.tally_invoices.activity.TallyInvoicesActivity;

/**
 * Answers the portal page's file inputs: keeps the page's callback in the activity and opens a
 * picker for any file with request code 1, whose result the activity hands back to the page.
 */
public class FileChooserClient extends WebChromeClient {
    public final TallyInvoicesActivity activity;

    public FileChooserClient(TallyInvoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open is answered with nothing before the new one takes its place.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
        return true;
    }
}
