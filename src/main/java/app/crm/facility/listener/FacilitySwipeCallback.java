/*
 * ItemTouchHelper callback built with the drag and swipe direction flags passed in; the activity
 * argument is accepted but not kept. Nothing in the adapter's data changes on a move or swipe.
 */
package app.crm.facility.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

public class FacilitySwipeCallback extends ItemTouchHelper.SimpleCallback {
    public FacilitySwipeCallback(CreateFacilityActivity activity, int dragDirs, int swipeDirs) {
        // Direction flags are ItemTouchHelper constants such as LEFT or RIGHT, OR-ed together; 0
        // turns that gesture off.
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // onMove always returns false and onSwiped does nothing, so onChildDraw only defers to the superclass.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Passing the offsets on unchanged keeps the helper's standard translation of the row
        // while it is dragged or swiped.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
