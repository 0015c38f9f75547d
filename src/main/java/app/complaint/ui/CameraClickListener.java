package app.complaint.ui;

import android.os.Build;
import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.ImagePicker;

/**
 * Camera attachment. Each tap asks for at most one missing permission, camera before storage, and
 * opens the picker only when both are held.
 */
public class CameraClickListener implements View.OnClickListener {
    public final CreateComplaintFragment activity;

    public CameraClickListener(CreateComplaintFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            activity.attachmentDialog.dismiss();
            // Below API 23 permissions are granted at install, so the picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!activity.contextHelper.hasCameraPermission()) {
                    activity.contextHelper.requestCameraPermission();
                } else if (!activity.contextHelper.hasExternalStoragePermission()) {
                    activity.contextHelper.requestStorageAccess();
                } else {
                    activity.attachmentDialog.dismiss();
                    // Request code 100 identifies the camera result.
                    ImagePicker.startPickerFromFragment(activity, "Pic Image From Camera", 100, false, false, false);
                }
            } else {
                activity.attachmentDialog.dismiss();
                ImagePicker.startPickerFromFragment(activity, "Pic Image From Camera", 100, false, false, false);
            }

        }

    }
}
