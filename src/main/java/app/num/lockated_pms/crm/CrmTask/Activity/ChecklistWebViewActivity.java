/*
 * Shows a task's checklist form, a web page, in a full-screen WebView. onCreate reads the "taskId"
 * extra, configures the WebView and loads a form URL built from the task id and the stored session
 * token. onActivityResult answers the pending file-chooser callback held in uploadMessage with
 * either a picked file or a camera photo. The back key and the toolbar arrow both open a
 * confirmation dialog instead of leaving at once. HtmlBridge is exposed to page script under the
 * name "HTMLOUT".
 */
package app.num.lockated_pms.crm.CrmTask.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;

import app.crm.task.filter.ChecklistWebChromeClient;
import app.crm.task.filter.TaskDetailsDialogListener;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ImagePicker;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastHelper;

import java.io.ByteArrayOutputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ChecklistWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    public androidx.appcompat.app.AlertDialog helper;

    public ImageView titleLogoView;
    public AppPreferences sessionManager;
    public PermissionHelper dataHelper;
    public ProgressBar progressBar;
    /**
     * Becomes a path segment of the loaded form URL.
     */
    public String taskId;
    public WebView webView;
    /**
     * Answered at most once per request in onActivityResult and then set to null.
     */
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results;
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Request 100 is a picked file and 101 a camera photo. Any other
            // result, including a cancel, sends null, which the WebView takes as no selection.
            if (resultCode == RESULT_OK && requestCode == 100) {
                if (intent != null) {
                    // The chooser's data string becomes a single-element array, which is the shape
                    // the WebView callback expects.
                    results = new Uri[]{Uri.parse(intent.getDataString())};
                } else {
                    results = null;
                }
            } else if (resultCode == RESULT_OK && requestCode == 101) {
                // The camera photo is read back from the path kept under request code 101 and
                // inserted into the media store. The content URI returned for the new entry is
                // what the page receives.
                Bitmap photo = ImagePicker.loadRotatedBitmap(ImagePicker.getPhotoPath(101));
                results = new Uri[1];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                results[0] = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, "Title", null));
            } else {
                results = null;
            }
            // The pending callback is answered once and then cleared, so the next chooser request
            // starts fresh. Any exception here is logged and the chooser is answered with null.
            this.uploadMessage.onReceiveValue(results);
            this.uploadMessage = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.uploadMessage != null) {
                this.uploadMessage.onReceiveValue(null);
                this.uploadMessage = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // One listener instance receives clicks on both buttons. The DialogInterface callback
        // passes it the clicked button's id, so it can tell "stay" (positive) from "leave"
        // (negative).
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert !");
        builder.setMessage("\nClicking on back icon will not save the data entered in the form.\n\nAre you sure you want to proceed ?");
        TaskDetailsDialogListener taskDetailsDialogListener = new TaskDetailsDialogListener(this);
        builder.setPositiveButton("STAY ON THIS PAGE", taskDetailsDialogListener);
        builder.setNegativeButton("LEAVE THIS PAGE", taskDetailsDialogListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only after show(), so this styling must stay after it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.calender_header));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.calender_header));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_checklist_web_view);
        titleLogoView = (ImageView) findViewById(R.id.ivTitleLogo);
        titleLogoView.setVisibility(View.GONE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows the up arrow. Its taps reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Check List");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBarView);
        sessionManager = new AppPreferences(this);
        dataHelper = new PermissionHelper(this);
        if (getIntent() != null) {
            taskId = getIntent().getExtras().getString("taskId");
            try {
                progressBar.setVisibility(View.VISIBLE);
                // Script must be enabled for the form page to run at all and for it to call the
                // HTMLOUT bridge.
                webView.getSettings().setJavaScriptEnabled(true);
                // The loaded page can hand its HTML back through this bridge.
                webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView.getSettings().setSupportMultipleWindows(false);
                webView.getSettings().setSupportZoom(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setScrollbarFadingEnabled(false);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.requestFocus(View.FOCUS_DOWN);
                int sdkInt = Build.VERSION.SDK_INT;
                // setRendererPriorityPolicy exists only from API 26, so older devices skip this
                // call.
                if (sdkInt >= 26) {
                    webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
                }
                webView.getSettings().setAllowFileAccess(true);
                // Compatibility mode lets the HTTPS page load some HTTP subresources. Both
                // branches use a hardware layer.
                if (sdkInt > 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                // File-chooser and other browser-chrome events from the page are handled by this
                // client, which is given this activity.
                webView.setWebChromeClient(new ChecklistWebChromeClient(this));
                // The token travels as a query parameter alongside mobile_submit=true. The page
                // reads the task from the path.
                webView.loadUrl("https://portal.example/pms/asset_task_occurrences/" + taskId + "/question_form?token="
                        + sessionManager.getToken() + "&mobile_submit=true");
                sessionManager.getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than home go to the default handling. Home is consumed (returns true) and
        // opens the same leave-confirmation dialog as the back key.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Shown on every resume, including the return from the chooser or the camera.
            ToastHelper.show(this, "Check In Webview");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HtmlBridge {
        public HtmlBridge() {
        }

        // Collects the page's h5 headings; the result is not used.
        @JavascriptInterface
        public void processHTML(String html) {
            // The WebView calls this on its own background thread, not the UI thread, so any view
            // work added here must be posted to the main thread.
            Document document = Jsoup.parse(html);
            String headings = "" + document.select("h5");
        }
    }
}
