/*
 * Toggles CRMActivity's navigation drawer at the start edge. Each click reads the drawer's state
 * from the binding at that moment, closing the drawer if it is open and opening it otherwise.
 */
package app.pms.core.home.activity;

import android.view.View;

import androidx.core.view.GravityCompat;

import app.num.lockated_pms.Home.activity.CRMActivity;

/**
 * The toolbar's burger icon: opens the drawer, or closes it when it is open.
 */
public class ToolbarNavigationClickListener implements View.OnClickListener {
    public final CRMActivity activity;

    public ToolbarNavigationClickListener(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.binding.drawerContent.isDrawerOpen(GravityCompat.START)) {
            activity.binding.drawerContent.closeDrawer(GravityCompat.START);
        } else {
            activity.binding.drawerContent.openDrawer(GravityCompat.START);
        }
    }
}
