/*
 * Opens the helpdesk fragment's QR scanner on click when both the accounts and camera permissions
 * are granted. Otherwise it requests them, along with storage read and write, under request code
 * 112. Clicks are ignored while ModuleSelectionDialogFragment.skipClicks is true.
 */
package app.complaint.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class ScanClickListener implements View.OnClickListener {
    public final HelpDeskUserFragment fragment;

    public ScanClickListener(HelpDeskUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            boolean accountsPermission = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (accountsPermission && cameraPermission) {
                // This listener opens the scanner only on a click made after both permissions are
                // held. Storage permissions are not part of the check.
                fragment.openQrScanner();
            } else {
                // If either permission is missing, both pairs are requested together, under code 112.
                // Storage read and write are asked for as well.
                ActivityCompat.requestPermissions(fragment.activity, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
            }
        }
    }
}
