/*
 * Collapses one booking card: it hides the up arrow and the date-and-total section and shows the
 * down arrow, the reverse of ExpandClickListener, and does nothing while
 * ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.facility.adapter;

import android.view.View;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class CollapseClickListener implements View.OnClickListener {
    public final BookedFacilityAdapter.BookedFacilityViewHolder holder;

    public CollapseClickListener(BookedFacilityAdapter owner, BookedFacilityAdapter.BookedFacilityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            holder.upArrow.setVisibility(View.GONE);
            holder.dateAndTotalLayout.setVisibility(View.GONE);
            holder.downArrow.setVisibility(View.VISIBLE);
        }
    }
}
