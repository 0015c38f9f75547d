/*
 * Keeps the host fragment's ViewPager in step with its TabLayout: selecting or reselecting a tab
 * moves the pager to that tab's position, and unselecting does nothing.
 */
package app.facility.fragment;

import com.google.android.material.tabs.TabLayout;

public class FacilityTabListener implements TabLayout.OnTabSelectedListener {

    public final FacilityTabsFragment host;

    public FacilityTabListener(FacilityTabsFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        host.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        host.viewPager.setCurrentItem(tab.getPosition());
    }

}
