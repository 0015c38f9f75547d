/*
 * Supplies the tabs of a bookings pager: titles from the given array, the count from tabCount, and
 * for each position a new fragment chosen by its title. "Requests" gives a SeatApprovalsFragment;
 * "Bookings" and any other title give a SeatBookingsFragment. Because the superclass is built with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment reaches the resumed
 * state.
 */
package app.space.booking.adapter;

import android.content.Context;

import app.pms.booking.ui.SeatApprovalsFragment;
import app.pms.booking.ui.SeatBookingsFragment;
import c.a.a.typeadapters.AppPreferences;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

public class BookingsPagerAdapter extends FragmentPagerAdapter {

    public String[] tabTitles;
    /**
     * Must not exceed tabTitles.length, or getPageTitle and getItem index past the array and
     * throw.
     */
    public int tabCount;

    public BookingsPagerAdapter(FragmentManager fm, int tabCount, int behavior,
                                String[] tabTitles, Context context) {
        // The behavior argument is not forwarded.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.tabTitles = tabTitles;
        new AppPreferences(context);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment already exists for the position's
        // id. Titles are compared ignoring case.
        String tabTitle = tabTitles[position];
        if (tabTitle.equalsIgnoreCase("Bookings")) {
            return new SeatBookingsFragment();
        } else if (tabTitle.equalsIgnoreCase("Requests")) {
            return new SeatApprovalsFragment();
        } else {
            return new SeatBookingsFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps existing fragments in place when the pager's data set is
        // reported changed.
        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, and FragmentPagerAdapter builds each fragment's tag from
        // it, so a given position always maps back to the same fragment.
        return position;
    }

}
