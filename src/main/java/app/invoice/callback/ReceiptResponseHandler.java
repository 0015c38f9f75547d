package app.invoice.callback;

import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;
import app.billing.Invoice;

import d.a.b.q_2;

import org.json.JSONObject;

/**
 * Same as the invoice handler but calls downloadFile(1); replies lacking invoice_number only close
 * the dialog.
 */
public class ReceiptResponseHandler implements q_2.b_2 {

	public final InvoiceDetailActivity activity;

	public ReceiptResponseHandler(InvoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void n(Object response) {
		JSONObject result = (JSONObject) response;
		activity.progressDialog.dismiss();

		if (result.has("invoice_number")) {
			activity.invoiceData = activity.gson.b(result.toString(), Invoice.class);
			activity.downloadFile(1);
		}
	}
}
