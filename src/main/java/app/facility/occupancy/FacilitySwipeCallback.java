/*
 * An ItemTouchHelper callback that takes the drag and swipe directions given to its constructor
 * but acts on neither. Moves are refused, swipes do nothing, and drawing uses the default
 * translation; the activity argument is not kept.
 */
package app.facility.occupancy;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.crm.Facility.activity.CreateFacilityActivity;

public class FacilitySwipeCallback extends ItemTouchHelper.SimpleCallback {
    public FacilitySwipeCallback(CreateFacilityActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper the item was not moved, so the adapter order stays
        // as it is.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(
            @NonNull Canvas c,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
