package app.invoice.callback;

import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;
import app.billing.Invoice;

import d.a.b.q_2;

import org.json.JSONObject;

/**
 * The dialog closes on every reply; parsing and downloadFile(0) happen only when invoice_number is
 * present.
 */
public class InvoiceResponseHandler implements q_2.b_2 {

	public final InvoiceDetailActivity activity;

	public InvoiceResponseHandler(InvoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void n(Object response) {
		JSONObject result = (JSONObject) response;
		activity.progressDialog.dismiss();
		String TAG_RESULT = "" + result;

		if (result.has("invoice_number")) {
			activity.invoiceData = activity.gson.b(result.toString(), Invoice.class);
			activity.downloadFile(0);
		}
	}
}
