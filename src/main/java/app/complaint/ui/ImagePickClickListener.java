package app.complaint.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Gallery attachment. It clears earlier attachments, then opens a picker with camera and folder
 * list enabled.
 */
public class ImagePickClickListener implements View.OnClickListener {
    public final CreateComplaintFragment activity;

    public ImagePickClickListener(CreateComplaintFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            activity.attachmentDialog.dismiss();
            activity.attachmentDialog.dismiss();
            // Earlier selections are discarded even when permission is missing and the picker does
            // not open.
            if (activity.attachmentPaths.size() > 0)
                activity.attachmentPaths.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!activity.contextHelper.hasStoragePermission()) {
                    activity.contextHelper.requestStoragePermission();
                } else {
                    Intent intent = new Intent(activity.activity, ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", true);
                    // At most 5 images per pick. The result returns with request code 256.
                    intent.putExtra("MaxNumber", 5);
                    intent.putExtra("isNeedFolderList", true);
                    activity.startActivityForResult(intent, 256);
                }
            } else {
                Intent intent = new Intent(activity.activity, ImagePickActivity.class);
                intent.putExtra("IsNeedCamera", true);
                intent.putExtra("MaxNumber", 5);
                intent.putExtra("isNeedFolderList", true);
                activity.startActivityForResult(intent, 256);
            }
        }

    }
}
