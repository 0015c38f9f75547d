/*
 * Closes the floor popup of the date-and-slots booking screen on a click, without touching the
 * selected floor or date.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class DismissFloorPopupClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public DismissFloorPopupClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity) {
        this.activity = bookSpaceDateAndSlotsActivity;
    }

    @Override
    public void onClick(View v) {
        // Ignored while skipClicks is set; otherwise closes the floor popup built by
        // FloorPopupClickListener.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The popup is looked up on the activity at click time, so this listener can be
            // created before the popup itself exists.
            activity.floorPopup.dismiss();
        }
    }
}
