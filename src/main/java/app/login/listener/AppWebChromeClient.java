package app.login.listener;

import android.webkit.WebChromeClient;

import app.num.lockated_pms.login.SSOActivity;

/**
 * The chrome client of the single sign-on page; the platform's default handling serves it.
 */
public class AppWebChromeClient extends WebChromeClient {
    public final SSOActivity activity;

    public AppWebChromeClient(SSOActivity activity) {
        this.activity = activity;
    }
}
