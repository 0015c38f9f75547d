/*
 * Supplies the fragments and tab labels for the food home screen's view pager. getItem maps each
 * tab title to a fragment: restaurants list, table bookings or orders. The pager asks for
 * pageCount pages, and each position indexes tabTitles both for its fragment and for its label.
 */
package app.food.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.food.fragment.MyOrdersFragment;
import app.food.fragment.MyTableBookingsFragment;
import app.food.fragment.RestaurantListFragment;

public class HomeTabsAdapter extends FragmentPagerAdapter {

	public int pageCount;
	public int titleIndex;
	public String[] tabTitles;
	
	public HomeTabsAdapter(FragmentManager fm, int pageCount, int titleIndex, String[] tabTitles) {
		// With this behavior only the visible fragment is moved to the resumed state; off-screen
		// pages stay started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.pageCount = pageCount;
		this.titleIndex = titleIndex;
		this.tabTitles = tabTitles;
	}

	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
	public Fragment getItem(int position) {
		// tabTitles must hold at least pageCount entries, or this index throws.
		String tabName = tabTitles[position];
		Fragment returnFragment = null;
		
		// Titles are matched after trimming and ignoring case, so " my bookings" still matches. A
		// title matching none of the three returns null.
		if (tabName.trim().equalsIgnoreCase("Restaurants")) {
			returnFragment = new RestaurantListFragment();
		}
		else if (tabName.trim().equalsIgnoreCase("My Bookings")) {
			returnFragment = new MyTableBookingsFragment();
		}
		else if (tabName.trim().equalsIgnoreCase("My Orders")) {
			returnFragment = new MyOrdersFragment();
		}
		
		return returnFragment;
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each tab gets its own label, tabTitles[position].
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Reporting every fragment as unchanged keeps existing pages in place when the pager's
		// data set is notified.
		return POSITION_UNCHANGED;
	}
	
	
}
