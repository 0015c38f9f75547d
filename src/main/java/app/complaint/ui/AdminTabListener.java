/*
 * Moves HelpDeskFragment's static pager to the page matching each admin tab that is selected or
 * selected again; the constructor's fragment argument is not stored.
 */
package app.complaint.ui;

import com.google.android.material.tabs.TabLayout;

public class AdminTabListener implements TabLayout.OnTabSelectedListener {
    public AdminTabListener(HelpDeskFragment fragment) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HelpDeskFragment.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        HelpDeskFragment.pager.setCurrentItem(tab.getPosition());
    }
}
