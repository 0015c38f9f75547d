package app.ui.documents;

import app.num.lockated_pms.Home.document.DocumentsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the static DocumentsFragment.documentViewPager to tab.getPosition() on select and reselect. The
 * constructor argument is not kept.
 */
public class DocumentsTabListener implements TabLayout.OnTabSelectedListener {

    public DocumentsTabListener(DocumentsFragment documentsFragment) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab selected
        DocumentsFragment.documentViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Tab unselected
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tab reselected
        DocumentsFragment.documentViewPager.setCurrentItem(tab.getPosition());
    }
}
