package app.invoice.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Callbacks a and c both move the pager to the item given by the selected tab, and b leaves the
 * pager where it is, so tab taps and the visible page stay in step.
 */
public class InvoiceTabListener implements TabLayout.d_2 {
    public final InvoiceTabsFragment fragment;

    public InvoiceTabListener(InvoiceTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }
}
