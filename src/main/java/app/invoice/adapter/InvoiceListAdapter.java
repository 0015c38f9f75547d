/*
 * RecyclerView adapter that draws each invoice in the list as a card. A card shows the number, the
 * billing period, supply and due dates formatted by ToastUtils, a colored payment-status label and
 * the amount due. Each bind attaches a new InvoiceItemClickListener holding this adapter and the
 * row position. On a tap, that listener reads the context and invoices fields back to open the
 * detail screen.
 */
package app.invoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.billing.Invoice;
import app.core.ui.ToastUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class InvoiceListAdapter extends RecyclerView.Adapter {

	/**
	 * Used to inflate rows and look up colors and strings, and by the click listener to start the
	 * detail activity.
	 */
	public Context context;

	/**
	 * The caller's list is assigned, not copied, so the caller's changes appear after a notify
	 * call; getItemCount reads its size each time.
	 */
	public ArrayList<Invoice> invoices;

	public InvoiceListAdapter(Context context, ArrayList<Invoice> invoices) {
		this.context = context;
		this.invoices = invoices;
		int TAG_LIST = invoices.size();
	}

	@Override
	public int getItemCount() {
		return invoices.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

		InvoiceListAdapter.InvoiceViewHolder invoiceViewHolder = (InvoiceListAdapter.InvoiceViewHolder) holder;

		invoiceViewHolder.invoiceId.setText(invoices.get(position).getInvoiceNumber());
		invoiceViewHolder.billPeriod.setText(invoices.get(position).getBillingPeriod());

		String supplyDate = ToastUtils.formatInvoiceDate(invoices.get(position).getDateOfSupply());
		String dueDate = ToastUtils.formatInvoiceDate(invoices.get(position).getDueDate());

		invoiceViewHolder.supplyDate.setText(supplyDate);
		invoiceViewHolder.dueDate.setText(dueDate);

		// Matching is exact and case-sensitive. Any status other than "paid" or "unpaid", such as
		// "Paid" or "partial", takes the yellow Part Payment branch. A null status throws
		// NullPointerException here.
		if (invoices.get(position).getPaymentStatus().equals("paid")) {
			invoiceViewHolder.paymentLabel.setText("Paid");
			invoiceViewHolder.paymentLabel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.new_ui_light_green_color));
		} else if (invoices.get(position).getPaymentStatus().equals("unpaid")) {
			invoiceViewHolder.paymentLabel.setText("Unpaid");
			invoiceViewHolder.paymentLabel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.new_ui_light_red_color));
		} else {

			invoiceViewHolder.paymentLabel.setText("Part Payment");
			invoiceViewHolder.paymentLabel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.new_ui_light_yellow_color));
		}
		// The amount is joined as returned; an amount of 1500 shows as the symbol, a space, then
		// "1500/-".
		invoiceViewHolder.amountDue.setText(context.getResources().getString(R.string.rupees_symbol) + " " + invoices.get(position).getAmountDue() + "/-");

		// A new listener on every bind captures the current position. Recycled views get their old
		// listener replaced.
		invoiceViewHolder.layoutMain.setOnClickListener(new InvoiceItemClickListener(this, position));
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View root = LayoutInflater.from(context)
				.inflate(R.layout.invoice_list_new_ui, parent, false);
		return new InvoiceViewHolder(root);
	}

	/**
	 * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
	 */
	public class InvoiceViewHolder extends RecyclerView.ViewHolder {

		public TextView invoiceId, billPeriod, paymentLabel, supplyDate, dueDate, amountDue;
		public RelativeLayout layoutMain;

		public InvoiceViewHolder(View itemView) {
			super(itemView);

			layoutMain = itemView.findViewById(R.id.layoutMain);
			invoiceId = itemView.findViewById(R.id.mInvoiceId);
			billPeriod = itemView.findViewById(R.id.mBillPeriod);
			paymentLabel = itemView.findViewById(R.id.mPaymentLable);
			supplyDate = itemView.findViewById(R.id.mSupplyDate);
			dueDate = itemView.findViewById(R.id.mDueDate);
			amountDue = itemView.findViewById(R.id.mtxtAmountDue);
		}
	}
}
