/*
 * Volley success callback for an invoice request. It closes the activity's progress dialog, and a
 * response holding "invoice_number" is parsed into invoiceData before downloadFile(0) runs.
 */
package app.invoice.callback;

import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;
import app.billing.Invoice;

import com.android.volley.Response;

import org.json.JSONObject;

public class InvoiceResponseHandler implements Response.Listener {

	public final InvoiceDetailActivity activity;

	public InvoiceResponseHandler(InvoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The raw Listener type delivers an Object, so a response that is not a JSONObject throws
		// ClassCastException.
		JSONObject result = (JSONObject) response;
		activity.progressDialog.dismiss();
		String TAG_RESULT = "" + result;

		if (result.has("invoice_number")) {
			activity.invoiceData = activity.gson.fromJson(result.toString(), Invoice.class);
			activity.downloadFile(0);
		}
	}
}
