/*
 * Hides the given CreateComplaintFragment's operational layout when the view is clicked, unless
 * the tutorial's skipClicks flag is set, in which case the click does nothing.
 */
package app.complaint.ui;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class HideViewClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public HideViewClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.operationalLayout.setVisibility(View.GONE);
        }
    }
}
