/*
 * Prints a page once it has loaded. When the WebView finishes loading, the page goes to the system
 * print service under the app name plus " Document", and the print job is queued on the owning
 * TaskDetailsActivity.
 */
package app.num.lockated_pms.crm.CrmTask.Activity;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.num.lockated_pms.R;

import app.core.ui.ToastHelper;

public class JobSheetPrintClient extends WebViewClient {
    public final TaskDetailsActivity activity;

    public JobSheetPrintClient(TaskDetailsActivity taskDetailsActivity) {
        this.activity = taskDetailsActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The page is printed and queued only when ToastHelper.isPrintAvailable returns true.
        // Otherwise the loaded page is simply left unused.
        if (ToastHelper.isPrintAvailable(this.activity)) {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            String jobName = activity.getString(R.string.app_name) + " Document";
            PrintJob printJob = printManager.print(jobName, webView.createPrintDocumentAdapter(jobName),
                    new PrintAttributes.Builder().build());
            activity.printJobs.add(printJob);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false makes the WebView load every URL itself rather than passing it to
        // another app.
        return false;
    }
}
