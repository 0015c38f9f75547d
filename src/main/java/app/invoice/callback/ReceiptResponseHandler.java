/*
 * Works like the invoice handler but ends in downloadFile(1). The dialog closes first, then a
 * response holding "invoice_number" is parsed into the activity's invoiceData before the download.
 */
package app.invoice.callback;

import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;
import app.billing.Invoice;

import com.android.volley.Response;

import org.json.JSONObject;

public class ReceiptResponseHandler implements Response.Listener {

	public final InvoiceDetailActivity activity;

	public ReceiptResponseHandler(InvoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		activity.progressDialog.dismiss();

		if (result.has("invoice_number")) {
			activity.invoiceData = activity.gson.fromJson(result.toString(), Invoice.class);
			activity.downloadFile(1);
		}
	}
}
