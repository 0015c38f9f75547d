/*
 * Shows one policy web page inside a WebView, under a toolbar whose up arrow closes the screen.
 * onCreate takes the page address from the "url" extra or from a string resource and keeps it in
 * policyUrl. It enables JavaScript, shows the progress bar and starts the load. The attached
 * WebViewClient hides the bar when a page finishes, and on a load error it swaps the WebView for
 * an error panel. Tapping the retry text undoes that swap and loads policyUrl again.
 */
package app.num.lockated_pms.drawer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;

/**
 * The lint suppression covers the setJavaScriptEnabled call in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PoliciesActivity extends AppCompatActivity implements View.OnClickListener {
    public WebView webViewPolicies;
    /**
     * Set once in onCreate and reused unchanged by the retry click, so a retry always reloads the
     * first address.
     */
    public String policyUrl;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public Toolbar toolbar;
    public ImageView smallLogo;

    @Override
    public void onClick(View view) {
        // Only the retry text view registers this listener, so that is the only case handled.
        switch (view.getId()) {
            case R.id.mTextViewLoadPolicesRetry:
                // Reverses the visibility changes made in onReceivedError; the bar shown here is
                // hidden again by onPageFinished or by another error.
                errorLayout.setVisibility(View.GONE);
                webViewPolicies.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                webViewPolicies.loadUrl(policyUrl);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_policies);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The caller may name the policy; without extras the privacy policy shows.
        if (getIntent().hasExtra("title")) getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        webViewPolicies = findViewById(R.id.mWebViewPolicies);

        smallLogo = findViewById(R.id.smallLockatedLogo);
        LinearLayout linearLockatedLogo = findViewById(R.id.linearLockatedLogo);

        // Example: an intent with no "url" extra loads the address held in the privacy_link string
        // resource.
        policyUrl = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : getResources().getString(R.string.privacy_link);

        progressBar = findViewById(R.id.mPBarPolicies);
        errorLayout = findViewById(R.id.mLLPoliciesError);
        TextView textViewRetry = findViewById(R.id.mTextViewLoadPolicesRetry);

        webViewPolicies.getSettings().setJavaScriptEnabled(true);

        textViewRetry.setOnClickListener(this);

        // The bar stays visible until the client below reports either a finished page or an error.
        progressBar.setVisibility(View.VISIBLE);
        webViewPolicies.loadUrl(policyUrl);

        webViewPolicies.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only visibility changes here, so every later page loaded in the same view hides
                // the bar the same way.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                webViewPolicies.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }


        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // android.R.id.home is the up arrow enabled in onCreate; finishing closes the screen
            // and consumes the event.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
