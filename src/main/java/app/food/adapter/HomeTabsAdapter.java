package app.food.adapter;

import b.o.c.e0;
import b.o.c.j0;
import b.o.c.m_2;

import app.food.fragment.MyOrdersFragment;
import app.food.fragment.MyTableBookingsFragment;
import app.food.fragment.RestaurantListFragment;

/**
 * Tab pager that picks each page's fragment from its title text, not from its position.
 */
public class HomeTabsAdapter extends j0 {

	public int pageCount;
	public int titleIndex;
	public String[] tabTitles;
	
	public HomeTabsAdapter(e0 fm, int pageCount, int titleIndex, String[] tabTitles) {
		super(fm, 1);
		this.pageCount = pageCount;
		this.titleIndex = titleIndex;
		this.tabTitles = tabTitles;
	}

	@Override
	public int c() {
		return pageCount;
	}
	
	/**
	 * Compares the trimmed title, ignoring case, with three fixed names. Any other title gives
	 * null. The position must be below tabTitles.length.
	 */
	@Override
	public m_2 m(int position) {
		String tabName = tabTitles[position];
		m_2 returnFragment = null;
		
		if (tabName.trim().equalsIgnoreCase("Restaurants")) {
			RestaurantListFragment restaurantListFragment = new RestaurantListFragment();
			returnFragment = restaurantListFragment;
		}
		else if (tabName.trim().equalsIgnoreCase("My Bookings")) {
			MyTableBookingsFragment myTableBookingsFragment = new MyTableBookingsFragment();
			returnFragment = myTableBookingsFragment;
		}
		else if (tabName.trim().equalsIgnoreCase("My Orders")) {
			MyOrdersFragment myOrdersFragment = new MyOrdersFragment();
			returnFragment = myOrdersFragment;
		}
		
		return returnFragment;
	}
	
	
	@Override
	public long n(int position) {
		return position;
	}

	/**
	 * Every tab gets the same label, tabTitles[titleIndex], whatever the position.
	 */
	@Override
	public CharSequence e(int position) {
		return tabTitles[titleIndex];
	}
	
	@Override
	public int d(Object object) {
		return -1;
	}
	
	
}
