package com.app.core.crm.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * The home toolbar's scan icon: opens the QR scanner once the camera may be used, else asks for
 * the camera and storage permissions (the answer comes back to the fragment under code 200).
 */
public class ScanClickListener implements View.OnClickListener {
    public final CrmFragmentNewUI fragment;

    public ScanClickListener(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (ContextCompat.checkSelfPermission(fragment.crmActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                fragment.startQrScanner();
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }
        }
    }
}
