/*
 * Drives the single sign-on screen without a real sign-in service. Each test takes the WebView's
 * client from its shadow and calls shouldOverrideUrlLoading with a URL, as the WebView would on a
 * redirect. A callback URL carrying a token must store it, make it the session token, open home
 * and close the screen. Any other page of the service loads in the same WebView, with nothing
 * stored and nothing started.
 */
package app.num.lockated_pms.signin;

import static app.num.lockated_pms.signin.SignInScreens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.num.lockated_pms.R;
import app.num.lockated_pms.login.SSOActivity;
import c.a.a.typeadapters.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: single sign-on. The sign-in service is not rebuilt; its redirect is handed to the web
 * page's client as the WebView would hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoTest {
    @Test
    public void theRedirectCarryingTheTokenSignsInAndOpensHome() {
        SSOActivity activity = Robolectric.buildActivity(SSOActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.webVw);
        // On creation the screen loads the service's login page.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://sso-auth.example/login?"));
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The token parameter of this callback URL carries the value that the assertions below
        // expect; the usn parameter is not checked.
        client.shouldOverrideUrlLoading(page, "https://pms-api.example/user_auth_callback?usn=asha&token=sso-token-42");

        assertEquals("sso-token-42", new AppPreferences(activity).prefs.getString("Lockated_SSO_Token", null));
        // the requests that follow carry it as the session token
        assertEquals("sso-token-42", new AppPreferences(activity).getToken());
        assertEquals("app.num.lockated_pms.Home.activity.CRMActivity", startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherPagesOfTheSignInServiceStayInTheWebView() {
        SSOActivity activity = Robolectric.buildActivity(SSOActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.webVw);
        WebViewClient client = shadowOf(page).getWebViewClient();

        client.shouldOverrideUrlLoading(page, "https://sso-auth.example/login/next?step=2");

        // The URL is loaded in the same page instead of being acted on, which is why no token is
        // stored and no activity starts.
        assertEquals("https://sso-auth.example/login/next?step=2", shadowOf(page).getLastLoadedUrl());
        assertNull(new AppPreferences(activity).prefs.getString("Lockated_SSO_Token", null));
        assertNull(startedClass(activity));
        assertFalse(activity.isFinishing());
    }
}
