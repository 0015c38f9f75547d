/*
 * RecyclerView adapter for payment receipts. Each row shows the receipt number, an optional
 * invoice number, the receipt and payment dates and the amount paid. A download button appears
 * only when the receipt has a PDF. The adapter does not handle taps on that button itself. Each
 * view holder passes the tapped view and its adapter position to the ViewVisibilityListener the
 * caller supplied.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.callback.view.ViewVisibilityListener;
import app.invoice.Receipt;
import app.core.ui.ToastUtils;

import java.util.ArrayList;

public class ReceiptListAdapter extends RecyclerView.Adapter {

	/**
	 * Holds the receipt of the row bound most recently and is overwritten on every bind, so it
	 * does not follow the row a user taps.
	 */
	public Receipt currentReceipt;
	public ArrayList<Receipt> receipts;
	public Context context;
	public ViewVisibilityListener listener;

	public ReceiptListAdapter(ArrayList<Receipt> receipts, Context context, ViewVisibilityListener listener) {
		this.receipts = receipts;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return receipts.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ReceiptViewHolder vh = (ReceiptViewHolder) holder;
		currentReceipt = receipts.get(position);

		vh.receiptId.setText(String.valueOf(currentReceipt.getReceiptNumber()));

		// The number and its caption are hidden or shown together on every bind, because a
		// recycled row keeps the visibility an earlier bind set.
		if (currentReceipt.getInvoiceNumber() == null) {
			vh.receiptInvoiceNo.setVisibility(View.GONE);
			vh.invoiceText.setVisibility(View.GONE);
		} else {
			vh.receiptInvoiceNo.setVisibility(View.VISIBLE);
			vh.invoiceText.setVisibility(View.VISIBLE);
			vh.receiptInvoiceNo.setText(String.valueOf(currentReceipt.getInvoiceNumber()));
		}

		String receiptDate = ToastUtils.formatReceiptDate(currentReceipt.getReceiptDate());
		String paymentDate = ToastUtils.formatReceiptDate(currentReceipt.getPaymentDate());

		vh.receiptDate.setText(receiptDate);
		vh.paymentDate.setText(paymentDate);
		// For example, an amount of 250 shows as the symbol, a space, then "250/-".
		vh.amountPaid.setText(context.getString(R.string.rupees_symbol) + " " + currentReceipt.getAmount() + "/-");

		// The same both-ways reset applies: the button appears only when a PDF reference is
		// present.
		if (currentReceipt.getReceiptPdf() != null) {
			vh.downloadButton.setVisibility(View.VISIBLE);
		} else {
			vh.downloadButton.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

		View v = LayoutInflater.from(context).inflate(R.layout.invoice_receipt_list_new_ui, parent, false);
		// Each holder gets the adapter's listener, so its clicks reach the listener directly.
		return new ReceiptViewHolder(v, listener);
	}

	public class ReceiptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView invoiceText, receiptId, receiptInvoiceNo, downloadButton, receiptDate, paymentDate, amountPaid;

		public ViewVisibilityListener listener;

		public ReceiptViewHolder(View v, ViewVisibilityListener listener) {
			super(v);

			this.listener = listener;

			invoiceText = v.findViewById(R.id.minvoiceText);
			receiptId = v.findViewById(R.id.mRecieptId);
			receiptInvoiceNo = v.findViewById(R.id.mRecieptInvoiceNo);
			downloadButton = v.findViewById(R.id.mDownloadRecipt);
			receiptDate = v.findViewById(R.id.mRecieptDate);
			paymentDate = v.findViewById(R.id.mPaymentDate);
			amountPaid = v.findViewById(R.id.mtxtAmountPaid);
			// The holder itself listens for clicks, registered once at creation and not on each
			// bind.
			downloadButton.setOnClickListener(this);
		}

		/**
		 * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while this row has pending
		 * adapter updates, and that value is passed on as it is.
		 */
		@Override
		public void onClick(View v) {
			// getAdapterPosition() is read at click time, not at bind time, and passed with the tapped view and
			// false.
			listener.onVisibilityChanged(v, getAdapterPosition(), false);
		}
	}

}
