package app.crm.facility.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import b.w.b.n_2;

/**
 * Passes the drag and swipe directions to the superclass. The activity argument is not kept.
 */
public class FacilitySwipeCallback extends n_2.g_2 {
    public FacilitySwipeCallback(CreateFacilityActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean h(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        // h always returns false and j does nothing, so f only defers to the superclass.
        return false;
    }

    @Override
    public void j(RecyclerView.b0 viewHolder, int direction) {
    }

    @Override
    public void f(Canvas c, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.f(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
