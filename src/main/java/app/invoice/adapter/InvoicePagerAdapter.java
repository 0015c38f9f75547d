package app.invoice.adapter;

import android.content.Context;

import app.invoice.ui.InvoiceListFragment;
import app.invoice.ui.InvoiceReceiptFragment;

import b.o.c.e0;
import b.o.c.j0;
import b.o.c.m_2;

/**
 * Position 0 gives the invoice list and 1 the receipts; any other position falls back to the
 * invoice list.
 */
public class InvoicePagerAdapter extends j0 {
	public int count;
	public String[] titles;

	/**
	 * titles must hold at least count entries, since each position indexes it directly.
	 */
	public InvoicePagerAdapter(e0 fm, int count, String[] titles, Context context) {
		super(fm);
		this.count = count;
		this.titles = titles;
	}

	@Override
	public int c() {
		return count;
	}

	@Override
	public long n(int i) {
		return i;
	}

	@Override
	public int d(Object object) {
		// position unchanged
		return -1;
	}

	@Override
	public m_2 m(int position) {
		switch (position) {
			case 0:
				return new InvoiceListFragment();

			case 1:
				return new InvoiceReceiptFragment();

		}
		return new InvoiceListFragment();
	}

	@Override
	public CharSequence e(int position) {
		return titles[position];
	}
}
