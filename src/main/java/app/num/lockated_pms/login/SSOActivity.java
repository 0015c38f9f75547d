/*
 * Shows a login page in a WebView and checks each URL the WebView navigates to for a token. When
 * the URL holds "token=" and "usn", the token is saved to preferences and CRMActivity replaces
 * this screen. AppWebViewClients keeps every navigation inside the WebView and shows a wait dialog
 * until a page finishes. onResponse handles Volley replies by the tag of the request held in
 * requestManager: the role reply leads into fetchAccount, and the account reply replaces the
 * cached UserProfile list.
 */
package app.num.lockated_pms.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.ui.ToastUtils;
import app.login.listener.AppWebChromeClient;
import app.login.listener.SsoDownloadListener;
import app.model.UserProfile;
import app.model.LockUserPermission;
import app.module.RoleManager;
import app.network.ApiClient;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class SSOActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public WebView webView;
    public ProgressDialog progressDialog, loadingDialog;
    public String tag = "Role";
    public ApiClient requestManager;
    public UserProfileCache session;
    /**
     * Start page loaded in onCreate; every later navigation in the WebView passes through
     * shouldOverrideUrlLoading.
     */
    public String loginUrl = "https://sso-auth.example/login?response_type=code&client_id=YOUR_COGNITO_CLIENT_ID&redirect_uri=https://pms-api.example/user_auth_callback";

    /**
     * Ties a dialog to page loading: it is shown on construction and dismissed each time a page
     * finishes.
     */
    public class AppWebViewClients extends WebViewClient {
        public Dialog dialog;

        public AppWebViewClients(Dialog dialog) {
            this.dialog = dialog;
            this.dialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }

        /**
         * Returning true after loadUrl keeps every navigation in this WebView rather than handing
         * it to another app, and sends each URL through handleToken.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // UTF-8 is a charset every Java runtime must support, so the empty catch is not
            // reached in practice.
            try {
                // Percent-escapes are decoded first, so an encoded "token=" still matches, and the
                // first nine characters are then dropped before the check.
                String token = URLDecoder.decode(url, "UTF-8").substring(9);
                SSOActivity.handleToken(SSOActivity.this, token);
            } catch (UnsupportedEncodingException e) {
            }
            return true;
        }
    }

    /**
     * Acts only when the text holds "token=" and, ignoring case, "usn"; otherwise it returns
     * without effect, so ordinary page loads pass through. The token is everything after the first
     * "token=": for "a?token=USN42", indexOf gives 2, plus 6 (the length of "token=") gives 8,
     * leaving "USN42". commit() writes synchronously before CRMActivity starts, and finish()
     * removes this screen from the back stack.
     */
    public static void handleToken(SSOActivity activity, String token) {
        if (token.contains("token=") && token.toLowerCase().contains("usn")) {
            token = token.substring(token.indexOf("token=") + 6);
            AppPreferences appPreferences = new AppPreferences(activity);
            appPreferences.editor.putString("Lockated_SSO_Token", token).commit();
            activity.startActivity(new Intent(activity, CRMActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssoactivity);
        session = UserProfileCache.getInstance();
        webView = (WebView) findViewById(R.id.webVw);
        // The wait dialog created here is the one AppWebViewClients shows again and dismisses in
        // onPageFinished.
        loadingDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        webView.loadUrl(loginUrl);
        webView.setWebViewClient(new AppWebViewClients(loadingDialog));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new AppWebChromeClient(this));
        webView.setDownloadListener(new SsoDownloadListener(this));
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }

    public final void fetchAccount() {
        if (NetworkUtils.isNetworkConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            String url = "https://pms-api.example/api/users/account?" + "&token=";
            // The request is never sent from here; this path always throws.
            throw new NullPointerException();
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Branches on the tag of requestManager's current request. Any exception in a branch,
     * including a JSONException from getString on a missing key, is caught at the end and only
     * printed, so a failed branch leaves the screen as it was.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {
        JSONObject job = (JSONObject) response;
        if (progressDialog != null)
            progressDialog.dismiss();
        final Gson gson = new Gson();
        try {
            // A ForgotPassword reply with "otp" is toasted only when "code" and "message" are also
            // present; without "otp", the next branch toasts "message" directly.
            if (requestManager.request.tag.toString().equals("ForgotPassword") && job.has("otp")) {
                if (job.has("code") && job.has("message") && job.has("otp")) {
                    ToastUtils.showToast(this, job.getString("message"));
                }
            } else if (requestManager.request.tag.toString().equals("ForgotPassword")) {
                ToastUtils.showToast(this, job.getString("message"));
            } else if (requestManager.request.tag.toString().equals("LoginFragment")) {
                boolean code = job.optInt("code") == 200;
                if (code) {
                    // Not handled on this screen; the exception is logged below.
                    throw new NullPointerException();
                } else {
                    ToastUtils.showToast(this, job.getString("error"));
                }
            } else if (requestManager.request.tag.toString().equals(tag)) {
                RoleManager.getInstance().loadRoles(this, job.toString());
                fetchAccount();
            } else if (requestManager.request.tag.toString().equals("AccountDetail")) {
                // The cache is cleared first, so it then holds exactly one profile, the one just
                // parsed.
                session.items.clear();
                UserProfile userProfile = gson.fromJson(job.toString(), UserProfile.class);
                session.items.add(userProfile);
                LockUserPermission p = userProfile.getCurrentLockUserPermission();
                // A profile without a current permission throws here and ends in the outer catch.
                Objects.requireNonNull(p);
                try {
                    LockUserPermission currentLockUserPermission = userProfile.getCurrentLockUserPermission();
                    // Both paths end in an exception that is logged below.
                    if (currentLockUserPermission.getCompanyLogoUrl() != null && !currentLockUserPermission.getCompanyLogoUrl().trim().equalsIgnoreCase("")) {
                        throw new NullPointerException();
                    }
                    throw new NullPointerException();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
