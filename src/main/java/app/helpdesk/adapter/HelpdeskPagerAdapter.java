/*
 * Supplies the two help desk tabs to a ViewPager: position 0 is the ticket list and position 1 the
 * assigned complaints list. Tab titles are read from the array by position, so the array needs at
 * least tabCount entries.
 */
package app.helpdesk.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.complaint.ui.HelpDeskAssignedFragment;
import app.complaint.ui.TicketListFragment;

public class HelpdeskPagerAdapter extends FragmentPagerAdapter {
    public int tabCount,tabTitleIndex;
    public String[] titles;

    public HelpdeskPagerAdapter(FragmentManager fm, int tabCount, int titleIndex, String[] titles, Context context) {
        super(fm);
        this.tabCount = tabCount;
        this.tabTitleIndex = titleIndex;
        this.titles = titles;

    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab shows the title at its own position.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TicketListFragment();
            case 1:
                return new HelpDeskAssignedFragment();
        }

        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_UNCHANGED makes the pager keep its existing fragments when notifyDataSetChanged
        // is called.
        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
