package app.num.lockated_pms.crm.space_management.listeners;

import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Two of the callbacks move the pager to the tab's index in tab.d; the third does nothing.
 */
public class BookingsTabChangeListener implements TabLayout.d_2 {
    public final SpaceManagementBookingsAndRequestsActivity activity;

    public BookingsTabChangeListener(SpaceManagementBookingsAndRequestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        activity.pager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        activity.pager.setCurrentItem(tab.d);
    }
}
