/*
 * When its card is tapped, sets the complaint form's issue type to "Suggestion", highlights the
 * suggestion card and sets the complaint and request cards back to white.
 */
package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class SuggestionTypeClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public SuggestionTypeClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // While ModuleSelectionDialogFragment.skipClicks is set, taps are ignored and the type and
        // the card colors stay as they are.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.issueTypeSelected = true;
            fragment.complaintType = "Suggestion";
            fragment.complaintCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
            fragment.requestCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
            fragment.suggestionCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.selection_new_ui));
        }
    }
}
