/*
 * On a tap, unless the tutorial's skipClicks flag is set, records low urgency on the fragment and
 * recolours the urgency cards so that only the low card is highlighted.
 */
package app.complaint.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class LowUrgencyClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public LowUrgencyClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.urgencySelected = true;
            // Code 3 is low; the high and medium listeners write 1 and 2 into the same field, so
            // the last tap wins.
            fragment.urgencyLevel = 3;
            fragment.highUrgentCard.setCardBackgroundColor(fragment.activity.getResources().getColor(R.color.white));
            fragment.mediumUrgentCard.setCardBackgroundColor(fragment.activity.getResources().getColor(R.color.white));
            fragment.lowUrgentCard.setCardBackgroundColor(fragment.activity.getResources().getColor(R.color.selection_new_ui));
        }
    }
}
