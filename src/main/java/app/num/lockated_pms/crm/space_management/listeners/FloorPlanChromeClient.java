package app.num.lockated_pms.crm.space_management.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementFloorPlanActivity;

/**
 * Handles file inputs on the floor plan page: keeps the page's callback on the activity and opens
 * a system chooser for any file type, whose result the activity's onActivityResult answers.
 */
public class FloorPlanChromeClient extends WebChromeClient {
    public final SpaceManagementFloorPlanActivity activity;

    public FloorPlanChromeClient(SpaceManagementFloorPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open is answered with no file before the new one replaces it.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The pick comes back to the activity with request code 1.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        return true;
    }
}
