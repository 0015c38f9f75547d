/*
 * Closes the given dialog on click unless ModuleSelectionDialogFragment.skipClicks is set;
 * SeatClickListener uses it for the No button, so the earlier seat selection stays as it was.
 */
package app.space.booking.adapter;

import android.app.Dialog;
import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener (SeatAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(ModuleSelectionDialogFragment.skipClicks) return;

        dialog.dismiss();
    }
}
