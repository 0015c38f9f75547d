/*
 * Close-button handler for the info popup: unless ModuleSelectionDialogFragment.skipClicks is set,
 * it dismisses the infoPopup of the activity reached through the given
 * SeatConfigurationsLoadedCallback.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class CloseSendRequestPopupClickListener implements View.OnClickListener {
    public final SeatConfigurationsLoadedCallback dialogHolder;

    public CloseSendRequestPopupClickListener(SeatConfigurationsLoadedCallback dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            dialogHolder.activity.infoPopup.dismiss();
        }
    }
}
