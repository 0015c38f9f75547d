/*
 * Click handler for the tower popup's close button, which TowerPopupClickListener attaches. It
 * dismisses the activity's towerPopup.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class DismissPopupClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public DismissPopupClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity) {
        this.activity = bookSpaceDateAndSlotsActivity;
    }

    @Override
    public void onClick(View v) {
        // skipClicks is a shared static flag; while it is true, taps here are ignored.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            activity.towerPopup.dismiss();
        }
    }
}
