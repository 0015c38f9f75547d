/*
 * Click listener for a dialog in UpdateAppActivity: it dismisses the dialog and then finishes the
 * activity.
 */
package app.core.dialog;

import android.app.Dialog;
import android.view.View;

import app.num.lockated_pms.updateapp.UpdateAppActivity;

public class UpdateExitClickListener implements View.OnClickListener {
    public final UpdateAppActivity activity;
    public final Dialog dialog;

    public UpdateExitClickListener(UpdateAppActivity updateAppActivity, Dialog dialog2) {
        this.activity = updateAppActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before finish(), so its window is not left attached to a finishing
        // activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
