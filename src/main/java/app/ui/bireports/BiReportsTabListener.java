package app.ui.bireports;

import app.num.lockated_pms.Home.bi_reports.fragment.BiReportsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the fragment's viewPager in step with the tab row. Selecting or reselecting a tab moves
 * the pager to tab.d.
 */
public class BiReportsTabListener implements TabLayout.d_2 {

    public final BiReportsFragment fragment;

    public BiReportsTabListener(BiReportsFragment reportFragment) {
        this.fragment = reportFragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        // Tab selected
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // Tab unselected
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // Tab reselected
        fragment.viewPager.setCurrentItem(tab.d);
    }
}
