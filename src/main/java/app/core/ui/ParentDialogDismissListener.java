package app.core.ui;

import android.view.View;

public class ParentDialogDismissListener implements View.OnClickListener {

    public final PlayerFragment parent;

    public ParentDialogDismissListener(PlayerFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        // Dismisses only when parent.getDialog() is set, so a null there makes the tap do nothing.
        if (parent.getDialog() != null) {
            parent.getDialog().dismiss();
        }
    }
};
