/*
 * Holds a single RecyclerView reference, taken from the constructor's second argument, for code
 * that needs the list view.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    public final RecyclerView recyclerView; //RecyclerView

    public RecyclerBinding(RecyclerView root, RecyclerView recycler) {
        this.recyclerView = recycler;
    }

}
