/*
 * Collapses a booking row by hiding its slot list and swapping the up arrow for the down arrow,
 * undoing exactly what ExpandClickListener shows. Only the holder is kept.
 */
package app.ixdelor.adapter;

import android.view.View;

public class CollapseClickListener implements View.OnClickListener {
    public final IxdeLorAdapter.IxdeLorViewHolder holder;

    public CollapseClickListener(IxdeLorAdapter adapter, IxdeLorAdapter.IxdeLorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.upArrow.setVisibility(View.GONE);
        holder.downArrow.setVisibility(View.VISIBLE);
        holder.selectedSlotsLayout.setVisibility(View.GONE);
    }
}
