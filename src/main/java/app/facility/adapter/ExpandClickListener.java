/*
 * Expands one booking card: it shows the up arrow and the date-and-total section and hides the
 * down arrow, the reverse of CollapseClickListener, and does nothing while
 * ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.facility.adapter;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class ExpandClickListener implements View.OnClickListener {
    public final BookedFacilityAdapter.BookedFacilityViewHolder holder;

    public ExpandClickListener(BookedFacilityAdapter owner, BookedFacilityAdapter.BookedFacilityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            holder.upArrow.setVisibility(View.VISIBLE);
            holder.dateAndTotalLayout.setVisibility(View.VISIBLE);
            holder.downArrow.setVisibility(View.GONE);
        }
    }
}
