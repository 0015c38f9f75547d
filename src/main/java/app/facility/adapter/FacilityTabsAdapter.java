package app.facility.adapter;

import b.o.c.e0;
import b.o.c.j0;
import b.o.c.m_2;

import app.facility.fragment.BookedFacilityFragment;
import app.facility.fragment.FacilityListFragment;

public class FacilityTabsAdapter extends j0 {
    public int selectedTab;

    public int pageCount;
    public String[] titles;


    public FacilityTabsAdapter(e0 fm, int count, int selectedTab, String[] titles) {
        super(fm);
        this.pageCount = count;
        this.selectedTab = selectedTab;
        this.titles = titles;
    }

    /**
     * The page count is fixed at construction. m() builds fragments only for positions 0 and 1.
     */
    @Override
    public int c() {
        return pageCount;
    }

    @Override
    public CharSequence e(int position) {
        return titles[selectedTab];
    }

    @Override
    public m_2 m(int position) {
        switch (position) {
            case 0:
                return new FacilityListFragment();
            case 1:
                return new BookedFacilityFragment();
            // Any position past 1 gets another list fragment.
            default:
                return new FacilityListFragment();
        }
    }

    @Override
    public int d(Object object) {
        return -1;
    }

    @Override
    public long n(int position) {
        return position;
    }
}
