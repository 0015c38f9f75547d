/*
 * Opens each viewer activity directly with Robolectric and checks what it loads or shows. Web
 * pages are checked through their WebView shadow's last loaded URL, tab taps through the next
 * started intent, the image viewer with a PNG written to the cache, and the video dialog through
 * its VideoView's shadow. No server is used, so nothing is awaited; setup() brings each activity
 * to the resumed state before the checks.
 */
package app.num.lockated_pms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.covid_care.activity.CovidCareActivity;
import app.num.lockated_pms.crm.CrmHome.activity.PolicyBotomTabActivity;
import app.num.lockated_pms.drawer.PoliciesActivity;
import app.num.lockated_pms.utils.ShowImage;
import app.num.lockated_pms.utils.ShowVideoDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Job 11: the policies and covid-care pages and the image and video viewers open on what they are given. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Test
    public void policiesOpenOnThePrivacyPolicy() {
        PoliciesActivity activity = Robolectric.buildActivity(PoliciesActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.mWebViewPolicies);
        // The expected URL is read from the string resource, so the test follows that value.
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void policyTabsOpenThePolicies() {
        PolicyBotomTabActivity activity = Robolectric.buildActivity(PolicyBotomTabActivity.class).setup().get();
        activity.findViewById(R.id.privacyPolicyImageView).performClick();
        // Only the target class of the started intent is checked here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliciesActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void refundTabOpensTheRefundPolicy() {
        PolicyBotomTabActivity activity = Robolectric.buildActivity(PolicyBotomTabActivity.class).setup().get();
        activity.findViewById(R.id.refundImageView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The intent the tab started is used to build PoliciesActivity, so it reads the extras the
        // refund tab set.
        PoliciesActivity policies = Robolectric.buildActivity(PoliciesActivity.class, started).setup().get();
        // The refund extras change the title as well as the page that is loaded.
        assertEquals("Refund Policy", policies.getSupportActionBar().getTitle());
        WebView webView = policies.findViewById(R.id.mWebViewPolicies);
        assertEquals("https://portal.example/refund_policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void covidCareOpensItsPageAndBackLeaves() {
        CovidCareActivity activity = Robolectric.buildActivity(CovidCareActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webVw);
        assertEquals("https://covidrelief.glideapp.io/", shadowOf(webView).getLastLoadedUrl());
        // Back finishes the activity.
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void showImageShowsThePhotoAtThePath() throws Exception {
        // The image viewer is given a real file to decode: a 20 by 10 PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImage.class)
                .putExtra("imagePathString", file.getPath());
        ShowImage activity = Robolectric.buildActivity(ShowImage.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.ivDisplayImage);
        // A non-null bitmap shows that the file was decoded into the ImageView.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void videoDialogPlaysTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideoDialogActivity.class)
                .putExtra("video_url", "https://portal.example/videos/welcome.mp4");
        ShowVideoDialogActivity activity = Robolectric.buildActivity(ShowVideoDialogActivity.class, intent).setup().get();
        assertEquals("https://portal.example/videos/welcome.mp4",
                shadowOf(activity.videoView).getVideoURIString());
    }
}
