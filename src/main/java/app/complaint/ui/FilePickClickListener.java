/*
 * Handles the tap that attaches a document to a complaint. It closes the fragment's attachment
 * dialog, then, on API 23 and above, walks a chain of access checks held by the fragment's
 * contextHelper and asks for whatever is missing. It calls the fragment's openFilePicker only once
 * nothing is left to ask for.
 */
package app.complaint.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Document attachment. It checks external storage access, then read permission, and opens the file
 * picker only when both pass.
 */
public class FilePickClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public FilePickClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // Dismissed before any check, so the dialog is gone whichever branch runs, including
            // the ones that only request access.
            fragment.attachmentDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!fragment.contextHelper.hasExternalStoragePermission()) {
                    fragment.contextHelper.requestStorageAccess();
                } else if (ContextCompat.checkSelfPermission(fragment.contextHelper.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.contextHelper.activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Both branches make the same request under code 6; the reply goes to the
                        // activity's permission callback, and this tap does not open the picker.
                        ActivityCompat.requestPermissions(fragment.contextHelper.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                    } else {
                        ActivityCompat.requestPermissions(fragment.contextHelper.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                    }
                } else {
                    fragment.attachmentDialog.dismiss();
                    fragment.openFilePicker();
                }
            } else {
                // Below API 23 the file picker opens without runtime checks.
                fragment.attachmentDialog.dismiss();
                fragment.openFilePicker();
            }
        }
    }
}
