/*
 * Dismisses the complaint fragment's tower popup when tapped; while the tutorial's static
 * skipClicks flag is set, the tap is ignored.
 */
package app.complaint.ui;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class CloseTowerPopupClickListener implements View.OnClickListener {
    private final CreateComplaintFragment fragment;

    public CloseTowerPopupClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks)
        fragment.towerPopup.dismiss();
    }
}
