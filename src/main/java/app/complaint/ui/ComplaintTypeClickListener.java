/*
 * Marks Complaint as the chosen issue type on the create-complaint form. It sets the type and the
 * issue-selected flag on the fragment, highlights the complaint card and sets the suggestion and
 * request cards back to white.
 */
package app.complaint.ui;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;
import app.num.lockated_pms.R;

public class ComplaintTypeClickListener implements View.OnClickListener {
    private final CreateComplaintFragment fragment;

    public ComplaintTypeClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the shared skipClicks flag is set.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.issueTypeSelected = true;
            fragment.complaintType = "Complaint";
            fragment.complaintCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.selection_new_ui));
            fragment.suggestionCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
            fragment.requestCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
        }
    }
}
