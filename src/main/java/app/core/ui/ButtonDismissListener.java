/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view it is
 * attached to.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;

public final class ButtonDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public ButtonDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
};
