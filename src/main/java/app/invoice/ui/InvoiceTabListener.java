package app.invoice.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * onTabSelected and onTabReselected both move the pager to the item given by the selected tab, and onTabUnselected leaves the
 * pager where it is, so tab taps and the visible page stay in step.
 */
public class InvoiceTabListener implements TabLayout.OnTabSelectedListener {
    public final InvoiceTabsFragment fragment;

    public InvoiceTabListener(InvoiceTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
