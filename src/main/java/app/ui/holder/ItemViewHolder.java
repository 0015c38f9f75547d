/*
 * Holds one list row and passes clicks and long clicks to the given visibility listener, with the
 * row's adapter position and false.
 */
package app.ui.holder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;

public class ItemViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener {
    public ViewVisibilityListener listener;

    public ItemViewHolder(View itemView, ViewVisibilityListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * Returning true consumes the long press, so no ordinary click is delivered after it.
     */
    @Override
    public boolean onLongClick(View view) {
        // getAdapterPosition is -1 (RecyclerView.NO_POSITION) if the row was removed since the
        // last layout, and the listener receives that value as it is.
        listener.onVisibilityChanged(view, getAdapterPosition(), false);
        return true;
    }

    @Override
    public void onClick(View view) {
        listener.onVisibilityChanged(view, getAdapterPosition(), false);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        getAdapterPosition();
        throw null;
    }
}
