/*
 * Closes the consumption dialog from its close button and does nothing when the fragment has no
 * dialog. Dismissing also runs the fragment's onDismiss, and through it the dismiss listener.
 */
package app.inventory.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final ConsumptionDialogFragment dialog;

    public DismissClickListener(ConsumptionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialog dialogToDismiss = dialog.getDialog();
        if (dialogToDismiss != null) {
            dialogToDismiss.dismiss();
        }
    }
}
