package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Picks "Request" as the issue type. The three option cards act as a single choice, so the other
 * two are reset to white.
 */
public class RequestFilterClickListener implements View.OnClickListener {
    public final CreateComplaintFragment listFragment;

    public RequestFilterClickListener(CreateComplaintFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        // Ignored while the tutorial's skipClicks flag is set.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            listFragment.issueTypeSelected = true;
            listFragment.complaintType = "Request";
            listFragment.complaintCard.setCardBackgroundColor(listFragment.getActivity().getResources().getColor(R.color.white));
            listFragment.requestCard.setCardBackgroundColor(listFragment.getActivity().getResources().getColor(R.color.selection_new_ui));
            listFragment.suggestionCard.setCardBackgroundColor(listFragment.getActivity().getResources().getColor(R.color.white));
        }
    }
}
