/*
 * Sends a click on the date-and-slots booking screen to the activity's own back handling, but only
 * while the tutorial's static skipClicks flag is false.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class BackClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public BackClickListener(BookSpaceDateAndSlotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks)
            activity.onBackPressed();
    }
}
