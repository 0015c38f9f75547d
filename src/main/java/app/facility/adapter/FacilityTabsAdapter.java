/*
 * Supplies a tabbed pager with two booking screens, taking the page count and titles from the
 * constructor. getItem builds a new fragment for each position it is asked for. The fixed item
 * position and id keep pages in place across data changes.
 */
package app.facility.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.facility.fragment.BookedFacilityFragment;
import app.facility.fragment.FacilityListFragment;

public class FacilityTabsAdapter extends FragmentPagerAdapter {
    public int selectedTab;

    public int pageCount;
    public String[] titles;


    public FacilityTabsAdapter(FragmentManager fm, int count, int selectedTab, String[] titles) {
        super(fm);
        this.pageCount = count;
        this.selectedTab = selectedTab;
        this.titles = titles;
    }

    /**
     * The page count is fixed at construction. getItem builds fragments only for positions 0 and 1.
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least pageCount entries, or a higher position throws
        // ArrayIndexOutOfBoundsException here.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FacilityListFragment();
            case 1:
                return new BookedFacilityFragment();
            default:
                return new FacilityListFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED makes notifyDataSetChanged keep the existing fragments rather than
        // recreate them.
        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
