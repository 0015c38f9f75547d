/*
 * Drives the policies screen's web view together with its progress bar, error layout and small
 * logo. Links starting with mailto: open a chooser for an email whose recipient and subject come
 * from string resources, and every other link loads in the same web view. Starting a page shows
 * only the progress bar. Finishing a page shows the page and hides the progress bar and error
 * layout. A load error shows only the error layout. The small logo is shown only when the activity
 * was started with a "delay" extra equal to "delay".
 */
package app.num.lockated_pms.drawer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.num.lockated_pms.R;

public class PoliciesWebViewClient extends WebViewClient {
        public final PoliciesActivity activity;

        public PoliciesWebViewClient(PoliciesActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in both branches means the WebView never follows a link by itself:
            // mail links leave the current page as it is, and all others are loaded explicitly.
            if (url.startsWith("mailto:")) {
                String mTo = url.replaceFirst("mailto:", "").trim();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getResources()
                        .getString(R.string.contact_us_email)}); // String[]
                // of
                // Email
                // Addresses
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources()
                        .getString(R.string.contact_us_subject)); // String
                // subject
                activity.startActivity(Intent.createChooser(emailIntent, activity.getResources()
                        .getString(R.string.contact_us_message)));

                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


            // An intent without extras counts as not delayed, so the logo is hidden.
            if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getString("delay").equals("delay")) {
                activity.smallLogo.setVisibility(View.VISIBLE);
            } else
                activity.smallLogo.setVisibility(View.GONE);

            activity.webViewPolicies.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            activity.webViewPolicies.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.webViewPolicies.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
