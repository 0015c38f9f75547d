package app.complaint.ui;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Closes the hint banner. GONE also frees the banner's layout space. Ignored while skipClicks is
 * set.
 */
public class HideViewClickListener implements View.OnClickListener {
    public final CreateComplaintFragment listFragment;

    public HideViewClickListener(CreateComplaintFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            listFragment.operationalLayout.setVisibility(View.GONE);
        }
    }
}
