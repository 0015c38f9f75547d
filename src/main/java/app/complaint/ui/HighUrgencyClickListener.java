/*
 * On a tap, unless the tutorial's skipClicks flag is set, records high urgency on the fragment and
 * recolours the three urgency cards so that only the high card shows the selection colour.
 */
package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class HighUrgencyClickListener  implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public HighUrgencyClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.urgencySelected = true;
            // Urgency codes run 1 for high, 2 for medium and 3 for low across the three urgency
            // listeners; the fragment keeps whichever was tapped last.
            fragment.urgencyLevel = 1;
            fragment.highUrgentCard.setCardBackgroundColor(fragment.activity.getResources().getColor(R.color.selection_new_ui));
            fragment.mediumUrgentCard.setCardBackgroundColor(fragment.activity.getResources().getColor(R.color.white));
            fragment.lowUrgentCard.setCardBackgroundColor(fragment.activity.getResources().getColor(R.color.white));
        }
    }
}
