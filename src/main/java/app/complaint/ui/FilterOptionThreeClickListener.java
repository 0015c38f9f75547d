package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Sets urgency level 3. The three urgency cards act as a single choice: card three is highlighted
 * and cards one and two are reset to white.
 */
public class FilterOptionThreeClickListener implements View.OnClickListener {
    public final CreateComplaintFragment listFragment;

    public FilterOptionThreeClickListener(CreateComplaintFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            listFragment.urgencySelected = true;
            listFragment.urgencyLevel = 3;
            listFragment.highUrgentCard.setCardBackgroundColor(listFragment.activity.getResources().getColor(R.color.white));
            listFragment.mediumUrgentCard.setCardBackgroundColor(listFragment.activity.getResources().getColor(R.color.white));
            listFragment.lowUrgentCard.setCardBackgroundColor(listFragment.activity.getResources().getColor(R.color.selection_new_ui));
        }
    }
}
