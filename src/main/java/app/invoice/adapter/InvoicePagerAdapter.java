/*
 * Pager with the invoice list fragment at position 0 and the receipt fragment at 1; the caller
 * supplies the tab count and titles. Any other position falls back to the invoice list.
 */
package app.invoice.adapter;

import android.content.Context;

import app.invoice.ui.InvoiceListFragment;
import app.invoice.ui.InvoiceReceiptFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

public class InvoicePagerAdapter extends FragmentPagerAdapter {
	public int count;
	public String[] titles;

	public InvoicePagerAdapter(FragmentManager fm, int count, String[] titles, Context context) {
		super(fm);
		this.count = count;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_UNCHANGED keeps the pager from recreating existing fragments when
		// notifyDataSetChanged is called.
		return POSITION_UNCHANGED;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new InvoiceListFragment();

			case 1:
				return new InvoiceReceiptFragment();

		}
		return new InvoiceListFragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least count entries, or this throws ArrayIndexOutOfBoundsException.
		return titles[position];
	}
}
