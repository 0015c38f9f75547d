/*
 * Dialog button listener that dismisses the dialog, then finishes its ScannerActivity, closing the
 * scanner screen.
 */
package app.core.ui;

import android.content.DialogInterface;

import app.num.lockated_pms.utils.ScannerActivity;

public class ScannerFinishListenerFour implements DialogInterface.OnClickListener {
    public final ScannerActivity activity;

    public ScannerFinishListenerFour(ScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first keeps the dialog window from outliving the finishing activity.
        dialog.dismiss();
        this.activity.finish();
    }
}
