/*
 * On a tap, unless the tutorial's skipClicks flag is set, marks the issue type as chosen, stores
 * "Request" as the complaint type and highlights the request card while whitening the complaint
 * and suggestion cards.
 */
package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class RequestTypeClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public RequestTypeClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.issueTypeSelected = true;
            fragment.complaintType = "Request";
            // Resources come from getActivity() here, so this runs correctly only while the
            // fragment is attached to an activity.
            fragment.complaintCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
            fragment.requestCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.selection_new_ui));
            fragment.suggestionCard.setCardBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
        }
    }
}
