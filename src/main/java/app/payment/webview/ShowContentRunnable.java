/*
 * When run, hides the WebViewActivity's loading view and shows its content view.
 */
package app.payment.webview;

import android.view.View;

import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

public class ShowContentRunnable implements Runnable
{
    public final WebViewActivity activity;

    public ShowContentRunnable(WebViewActivity ccAvenueWebViewActivity)
    {
        this.activity = ccAvenueWebViewActivity;
    }

    @Override
    public void run() {
        // Because these are view changes, they need the UI thread, so this runnable must be posted
        // there.
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
