/*
 * Dismisses the calendar activity's tower popup, which is the building picker that
 * SelectBuildingClickListener also closes, unless skipClicks is set. towerPopup must be assigned
 * before a click can arrive.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class CloseBuildingPopupClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;

    public CloseBuildingPopupClickListener(BookSpaceCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks)
            activity.towerPopup.dismiss();
    }
}
