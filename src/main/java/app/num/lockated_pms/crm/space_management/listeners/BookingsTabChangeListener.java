/*
 * Keeps the bookings-and-requests pager in step with its tab strip by passing the tab's position
 * as the page index, so tab order and page order must match one to one.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Two of the callbacks move the pager to the tab's position; the third does nothing.
 */
public class BookingsTabChangeListener implements TabLayout.OnTabSelectedListener {
    public final SpaceManagementBookingsAndRequestsActivity activity;

    public BookingsTabChangeListener(SpaceManagementBookingsAndRequestsActivity activity) {
        this.activity = activity;
    }

    /**
     * Because reselection also sets the page, tapping the current tab brings the pager back to
     * that tab's page even when the pager shows another one.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.pager.setCurrentItem(tab.getPosition());
    }
}
