/*
 * Dismisses the calendar activity's floor popup, which is the picker that SelectFloorClickListener
 * also closes, unless skipClicks is set. floorPopup must be assigned before any click arrives
 * here.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class CloseFloorPopupClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;

    public CloseFloorPopupClickListener(BookSpaceCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            activity.floorPopup.dismiss();
        }
    }
}
