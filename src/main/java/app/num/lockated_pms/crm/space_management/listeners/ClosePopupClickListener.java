/*
 * Dismisses the PopupWindow it was built with, unless skipClicks is set. The booking confirmation
 * popup uses it as its cancel action. Only the window is stored.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;
import android.widget.PopupWindow;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class ClosePopupClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public ClosePopupClickListener(BookSpaceDateAndSlotsActivity activity, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks)
            window.dismiss();
    }
}
