/*
 * Closes the info popup of the activity held by a SeatConfigurationsLoadedCallback when the cancel
 * control is clicked.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class CancelSendRequestPopupClickListener implements View.OnClickListener {
    /**
     * Only its activity field is read, at click time, so the popup closed is whichever infoPopup
     * the activity holds then.
     */
    public final SeatConfigurationsLoadedCallback dialogHolder;

    public CancelSendRequestPopupClickListener(SeatConfigurationsLoadedCallback dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        // Ignored while skipClicks is set; otherwise dismisses the activity's info popup.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            dialogHolder.activity.infoPopup.dismiss();
        }
    }
}
