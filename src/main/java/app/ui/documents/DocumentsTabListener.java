package app.ui.documents;

import app.num.lockated_pms.Home.document.DocumentsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the static DocumentsFragment.documentViewPager to tab.d on select and reselect. The
 * constructor argument is not kept.
 */
public class DocumentsTabListener implements TabLayout.d_2 {

    public DocumentsTabListener(DocumentsFragment documentsFragment) {
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        // Tab selected
        DocumentsFragment.documentViewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // Tab unselected
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // Tab reselected
        DocumentsFragment.documentViewPager.setCurrentItem(tab.d);
    }
}
