/*
 * Sizes the gaps around each cell of a grid RecyclerView so that, with spanCount columns and
 * spacing pixels between them, the columns come out nearly the same width and the outer edges get
 * no margin. getItemOffsets runs once per child and picks its insets from the item's column.
 */
package app.core.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public boolean atRowStart = false;

    public GridSpacingItemDecoration(int spacing, int spanCoint) {
        this.spacing = spacing;
        this.spanCount = spanCoint;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example: spacing 16, spanCount 3 and width 300 give totalSpacing 32, equalWidth 89 and
        // hspace 100 − 89 = 11. The three columns get left/right insets of 0/11, 5/5 and 11/0, so
        // each gap is 16 and the cells are 89, 90 and 89 wide.
        int totalSpacing = spacing * (spanCount - 1);
        int equalWidth = (int) (((float) parent.getWidth() - totalSpacing) / (float) spanCount);
        int hspace = parent.getWidth() / spanCount - equalWidth;

        int nPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        int n = nPosition + 1;

        // Only the first row has no top gap; every later row is pushed down by spacing.
        if (nPosition < spanCount) outRect.top = 0;
        else outRect.top = spacing;

        if (nPosition % spanCount == 0) { // item at row start
            outRect.left = 0;
            outRect.right = hspace;
            atRowStart = true;
        } else if (n % spanCount == 0) { // item at row end
            atRowStart = false;
            outRect.right = 0;
            outRect.left = hspace;
        } else if (nPosition % spanCount == 1) { // item next to item at row start
            outRect.left = spacing - hspace;
            outRect.right = (n + 1) % spanCount == 0 ? outRect.left : spacing / 2;
            atRowStart = false;
        } else if ((n + 1) % spanCount == 0) { // item before row end
            atRowStart = false;
            outRect.left = spacing / 2;
            outRect.right = spacing - hspace;
        } else {
            atRowStart = false;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

        outRect.bottom = 0;
    }
}
