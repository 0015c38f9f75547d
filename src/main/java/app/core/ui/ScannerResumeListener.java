package app.core.ui;

import android.content.DialogInterface;

import app.num.lockated_pms.utils.ScannerActivity;

public class ScannerResumeListener implements DialogInterface.OnClickListener {
    public final ScannerActivity activity;

    public ScannerResumeListener(ScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets the result handler, then shows the camera preview. The preview is skipped when
        // there is no camera view, but the dialog still closes.
        this.activity.scannerView.resumeCameraPreview(this.activity);
        dialog.dismiss();
    }
}
