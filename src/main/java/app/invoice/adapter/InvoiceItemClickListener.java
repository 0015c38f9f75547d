/*
 * Opens the invoice detail screen for one row. The position is fixed when the listener is built at
 * bind time, and the invoice is read from the adapter's list when the user taps.
 */
package app.invoice.adapter;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;

public class InvoiceItemClickListener implements View.OnClickListener {

	public final InvoiceListAdapter adapter;
	public final int position;

	public InvoiceItemClickListener(InvoiceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent invoiceDetail = new Intent(adapter.context, InvoiceDetailActivity.class);
		// NEW_TASK is required when startActivity is called from a context that is not an
		// activity.
		invoiceDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		invoiceDetail.putExtra("data", adapter.invoices.get(position));
		invoiceDetail.putExtra("from", "user");
		adapter.context.startActivity(invoiceDetail);
	}
}
