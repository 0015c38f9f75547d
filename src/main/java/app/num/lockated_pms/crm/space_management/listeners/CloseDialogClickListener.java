package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * This class listens for the click event of the close button in the booking dialog.
 * It implements the View.OnClickListener interface and overrides the onClick() method.
 * When clicked and clicks are not being skipped, this class dismisses the booking dialog of the activity.
 */
public class CloseDialogClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public CloseDialogClickListener(BookSpaceDateAndSlotsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clicks are ignored while ModuleSelectionDialogFragment.skipClicks is set. The dialog
        // dismissed is whichever bookingDialog the activity holds at click time.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            activity.bookingDialog.dismiss();
        }
    }
}
