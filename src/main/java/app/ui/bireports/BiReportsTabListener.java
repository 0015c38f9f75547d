package app.ui.bireports;

import app.num.lockated_pms.Home.bi_reports.fragment.BiReportsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the fragment's viewPager in step with the tab row. Selecting or reselecting a tab moves
 * the pager to tab.getPosition().
 */
public class BiReportsTabListener implements TabLayout.OnTabSelectedListener {

    public final BiReportsFragment fragment;

    public BiReportsTabListener(BiReportsFragment reportFragment) {
        this.fragment = reportFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab selected
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Tab unselected
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tab reselected
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
