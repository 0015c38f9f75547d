/*
 * Turns swipe gestures on list rows into calls on a SwipeActionListener, moving only each row's
 * foreground layout rather than the whole row. ItemTouchHelper calls onChildDraw during the
 * gesture and its return animation to shift that layout and, on the first active frame, lift it
 * above its siblings. clearView then undoes the lift and the shift. The draw, clear and selection
 * methods cast their holder to MemberAdapter.MemberViewHolder, so the attached list must use that
 * holder type.
 */
package app.facility.adapter;

import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * onSwiped calls this without a null check, so it must be set before the first swipe.
     */
    public SwipeActionListener listener;

    public interface SwipeActionListener {
        public void onSwipeAction(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    public SwipeActionCallback(int dragDirs, int swipeDirs, SwipeActionListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts any drag onto a target; no item is moved in the adapter here.
        return true;
    }


    @Override
    public int convertToAbsoluteDirection(int dragFlags, int swipeFlags) {
        return super.convertToAbsoluteDirection(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Passed on so the listener can find the item; RecyclerView gives NO_POSITION (-1) if the
        // holder is no longer bound to an adapter item.
        int position = viewHolder.getAdapterPosition();
        listener.onSwipeAction(viewHolder, direction, position);

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            MemberAdapter.MemberViewHolder itemViewHolder = (MemberAdapter.MemberViewHolder) viewHolder;
        }
    }

    /**
     * Undoes what onChildDraw() set up: restores the saved elevation, clears the tag so the next gesture
     * saves again, and zeroes both offsets.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        MemberAdapter.MemberViewHolder itemViewHolder = (MemberAdapter.MemberViewHolder) viewHolder;

        final View foregroundView = itemViewHolder.foregroundLayout;

        // Restore the elevation saved when the drag started
        Object tag = foregroundView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float previousElevation = (Float) tag;
            foregroundView.setElevation(previousElevation);
        }
        foregroundView.setTag(R.id.item_touch_helper_previous_elevation, null);
        foregroundView.setTranslationX(0f);
        foregroundView.setTranslationY(0f);

    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        MemberAdapter.MemberViewHolder itemViewHolder = (MemberAdapter.MemberViewHolder) viewHolder;

        final View foregroundView = itemViewHolder.foregroundLayout;
        // The tag acts as a once-per-gesture flag: elevation is saved and raised only on the first
        // active frame, so later frames never save the already raised value as the original.
        if (isCurrentlyActive && foregroundView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            final Float elevation = foregroundView.getElevation();
            // Starting at 0 gives a lifted view at least 1. For siblings at elevations 0, 2 and 4,
            // the loop finds 4 and the view is set to 5.
            float maxElevation = 0.0f;

            // Raise the dragged view above all other children
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childView = recyclerView.getChildAt(i);
                if (childView == foregroundView) {
                    continue;
                }
                final float childElevation = childView.getElevation();
                if (childElevation > maxElevation) {
                    maxElevation = childElevation;
                }
            }
            foregroundView.setElevation(maxElevation + 1f);
            foregroundView.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        // Translation is applied on every frame, active or not, so the layout also follows the
        // animation back to rest after release.
        foregroundView.setTranslationX(dX);
        foregroundView.setTranslationY(dY);

    }


    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        MemberAdapter.MemberViewHolder itemViewHolder = (MemberAdapter.MemberViewHolder) viewHolder;

        final RelativeLayout foregroundView = itemViewHolder.foregroundLayout;

    }
}
