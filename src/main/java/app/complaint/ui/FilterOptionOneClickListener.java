package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Sets urgency level 1. The three urgency cards act as a single choice: card one is highlighted
 * and the others are reset to white.
 */
public class FilterOptionOneClickListener  implements View.OnClickListener {
    public final CreateComplaintFragment listFragment;

    public FilterOptionOneClickListener(CreateComplaintFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            listFragment.urgencySelected = true;
            listFragment.urgencyLevel = 1;
            listFragment.highUrgentCard.setCardBackgroundColor(listFragment.activity.getResources().getColor(R.color.selection_new_ui));
            listFragment.mediumUrgentCard.setCardBackgroundColor(listFragment.activity.getResources().getColor(R.color.white));
            listFragment.lowUrgentCard.setCardBackgroundColor(listFragment.activity.getResources().getColor(R.color.white));
        }
    }
}
