/*
 * Expands a booking row by showing its slot list and swapping the down arrow for the up arrow.
 * CollapseClickListener reverses these same three visibilities.
 */
package app.ixdelor.adapter;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {
    public final IxdeLorAdapter.IxdeLorViewHolder holder;

    public ExpandClickListener(IxdeLorAdapter adapter, IxdeLorAdapter.IxdeLorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.upArrow.setVisibility(View.VISIBLE);
        holder.downArrow.setVisibility(View.GONE);
        holder.selectedSlotsLayout.setVisibility(View.VISIBLE);
    }
}
