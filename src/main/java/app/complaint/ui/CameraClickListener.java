/*
 * Handles the camera option of the complaint attachment dialog by closing the dialog first. On
 * Android 6.0 (API 23) and later, each click asks for the camera permission, then on a later click
 * the storage permission, and starts the image picker only once both are held. On older versions
 * it starts the picker directly.
 */
package app.complaint.ui;

import android.os.Build;
import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.ImagePicker;

public class CameraClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public CameraClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.attachmentDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A permission request leaves the dialog closed, so the user has to tap the option
                // again after granting.
                if (!fragment.contextHelper.hasCameraPermission()) {
                    fragment.contextHelper.requestCameraPermission();
                } else if (!fragment.contextHelper.hasExternalStoragePermission()) {
                    fragment.contextHelper.requestStorageAccess();
                } else {
                    fragment.attachmentDialog.dismiss();
                    ImagePicker.startPickerFromFragment(fragment, "Pic Image From Camera", 100, false, false, false);
                }
            } else {
                fragment.attachmentDialog.dismiss();
                ImagePicker.startPickerFromFragment(fragment, "Pic Image From Camera", 100, false, false, false);
            }

        }

    }
}
