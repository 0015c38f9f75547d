/*
 * Handles the gallery option of the complaint attachment dialog. It closes the dialog, empties the
 * fragment's attachmentPaths and starts ImagePickActivity for a result under request code 256. On
 * Android 6.0 and later the picker starts only if storage permission is already held; otherwise
 * the click only requests that permission.
 */
package app.complaint.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class ImagePickClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public ImagePickClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.attachmentDialog.dismiss();
            fragment.attachmentDialog.dismiss();
            // Earlier picks are dropped on every click, even when the picker does not start
            // because permission is missing.
            if (fragment.attachmentPaths.size() > 0)
                fragment.attachmentPaths.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!fragment.contextHelper.hasStoragePermission()) {
                    fragment.contextHelper.requestStoragePermission();
                } else {
                    Intent intent = new Intent(fragment.activity, ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", true);
                    // The same three extras are set in both branches, so a change here has to be
                    // made in the pre-6.0 branch as well.
                    intent.putExtra("MaxNumber", 5);
                    intent.putExtra("isNeedFolderList", true);
                    fragment.startActivityForResult(intent, 256);
                }
            } else {
                Intent intent = new Intent(fragment.activity, ImagePickActivity.class);
                intent.putExtra("IsNeedCamera", true);
                intent.putExtra("MaxNumber", 5);
                intent.putExtra("isNeedFolderList", true);
                fragment.startActivityForResult(intent, 256);
            }
        }

    }
}
