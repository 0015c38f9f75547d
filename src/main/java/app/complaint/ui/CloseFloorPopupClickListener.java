/*
 * Dismisses the complaint fragment's floor popup when tapped, unless the tutorial's static
 * skipClicks flag is set, in which case the tap does nothing.
 */
package app.complaint.ui;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class CloseFloorPopupClickListener implements View.OnClickListener {
    private final CreateComplaintFragment fragment;

    public CloseFloorPopupClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks)
            fragment.floorPopup.dismiss();
    }
}
