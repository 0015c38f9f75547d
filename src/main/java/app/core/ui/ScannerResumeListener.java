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
        l.a.a.b.a_2 scannerView = this.activity.scannerView;
        // Set before cameraView.e(). e() is skipped when there is no camera view, but the dialog
        // still closes.
        scannerView.w = this.activity;
        l.a.a.a.d_2 cameraView = scannerView.c;
        if (cameraView != null) {
            cameraView.e();
        }
        dialog.dismiss();
    }
}
