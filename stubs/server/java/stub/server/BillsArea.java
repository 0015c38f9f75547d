// Stand-in backend (stands in for the app's REST backend): bills. The user's invoices with what is
// paid and due worked out from the payments stored against them, the user's receipts, one invoice,
// the invoice's and receipt's PDFs (made on request and then served), the INVOICE module fee of the
// site (module_for_society.json), a Paytm order checksum for an invoice, and the payment steps. A
// payment is recorded only when the app posts a successful transaction to recieve_payment: it is
// stored with a new receipt. The CCAvenue answer for an invoice is read and its status answered;
// it records nothing.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BillsArea implements Area {

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/admin_invoices.json", SIGNED_IN, this::invoices)
                .get("/pms/admin_invoices/{id}.json", SIGNED_IN, this::invoice)
                .get("/pms/admin_invoice_receipts.json", SIGNED_IN, this::receipts)
                .get("/module_for_society.json", SIGNED_IN, this::moduleFee)
                .get("/api/admin_invoices/{id}/generate_invoice_pdf", SIGNED_IN, this::invoicePdf)
                .get("/api/admin_invoices/{id}/generate_reciept_pdf", SIGNED_IN, this::receiptPdf)
                .post("/api/admin_invoices/{id}/generate_checksum", SIGNED_IN, this::checksum)
                .post("/api/admin_invoices/{id}/recieve_payment", SIGNED_IN, this::receivePayment)
                .post("/invoices/{id}/ccavenue_response.json", SIGNED_IN, this::ccavenueResponse)
                .get("/admin_invoices/{id}/invoice.pdf", OPEN, this::invoiceFile)
                .get("/admin_invoice_receipts/{id}/receipt.pdf", OPEN, this::receiptFile);
    }

    // ---- invoices and receipts as the app reads them

    /** The invoice with its totals: the charges (taxable value and taxes), previous due, paid, due and status. */
    static JsonObject invoiceView(Call call, JsonObject invoice) {
        JsonObject view = invoice.deepCopy();
        view.remove("user_id");
        view.remove("site_id");
        float total = 0;
        for (JsonElement charge : invoice.getAsJsonArray("admin_invoice_charges")) {
            JsonObject row = charge.getAsJsonObject();
            total += amount(row, "tax") + amount(row, "cgst_amount") + amount(row, "sgst_amount") + amount(row, "igst_amount");
        }
        float net = total + amount(invoice, "privious_due_amount") + amount(invoice, "privious_due_interest");
        float paid = paid(call.state, Json.num(invoice, "id", 0));
        view.addProperty("invoice_total", total);
        view.addProperty("net_invoice_amount", net);
        view.addProperty("amount_paid", paid);
        view.addProperty("amount_due", net - paid);
        view.addProperty("payment_status", paid <= 0 ? "unpaid" : paid >= net ? "paid" : "partial");
        return view;
    }

    static float amount(JsonObject row, String key) {
        String text = Json.str(row, key);
        try {
            return text == null ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static float paid(State state, int invoiceId) {
        float paid = 0;
        for (JsonObject payment : state.where("admin_invoice_payments", "invoice_id", invoiceId)) {
            paid += amount(payment, "amount");
        }
        return paid;
    }

    /** The server's address without its scheme, as the app's PDF paths come (it adds "https://"). */
    private static String hostPath(Call call) {
        return call.baseUrl.replaceFirst("^[a-z]+://", "");
    }

    private static JsonObject receiptView(Call call, JsonObject receipt) {
        JsonObject view = receipt.deepCopy();
        view.remove("user_id");
        JsonObject invoice = call.state.byId("admin_invoices", Json.str(receipt, "invoice_id"));
        view.addProperty("invoice_number", invoice == null ? null : Json.str(invoice, "invoice_number"));
        view.addProperty("reciept_pdf", hostPath(call) + "/admin_invoice_receipts/" + Json.num(receipt, "id", 0) + "/receipt.pdf");
        return view;
    }

    private JsonObject ownInvoice(Call call) {
        JsonObject invoice = call.state.byId("admin_invoices", call.pathValue("id"));
        return invoice == null || Json.num(invoice, "user_id", -1) != call.userId() ? null : invoice;
    }

    /** The user's invoices, newest first. */
    private Reply invoices(Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = call.state.where("admin_invoices", "user_id", call.userId());
        for (int i = rows.size() - 1; i >= 0; i--) {
            list.add(invoiceView(call, rows.get(i)));
        }
        return Reply.ok(Json.obj("code", 200, "invoices", list));
    }

    private Reply invoice(Call call) {
        JsonObject invoice = ownInvoice(call);
        return invoice == null ? Reply.error(404, "Invoice not found.") : Reply.ok(invoiceView(call, invoice));
    }

    /** The user's receipts, newest first. */
    private Reply receipts(Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = call.state.where("admin_invoice_receipts", "user_id", call.userId());
        for (int i = rows.size() - 1; i >= 0; i--) {
            list.add(receiptView(call, rows.get(i)));
        }
        return Reply.ok(Json.obj("code", 200, "receipts", list));
    }

    /** ?fee_for_id=&module=: the module's fee for the site (the user's site unless another is named). */
    private Reply moduleFee(Call call) {
        String site = call.param("fee_for_id") != null && call.param("fee_for_id").matches("\\d+")
                ? call.param("fee_for_id") : Json.str(call.user, "site_id");
        JsonArray fees = new JsonArray();
        for (JsonObject fee : call.state.where("lock_fees", "fee_for_id", site)) {
            if (call.param("module") == null || call.param("module").equals(Json.str(fee, "module"))) {
                fees.add(fee.deepCopy());
            }
        }
        return Reply.ok(Json.obj("code", 200, "lock_fees", fees));
    }

    // ---- PDFs

    private Reply invoicePdf(Call call) {
        JsonObject invoice = ownInvoice(call);
        if (invoice == null) {
            return Reply.error(404, "Invoice not found.");
        }
        invoice.addProperty("invoice_pdf", hostPath(call) + "/admin_invoices/" + Json.num(invoice, "id", 0) + "/invoice.pdf");
        return Reply.ok(invoiceView(call, invoice));
    }

    /** The receipt PDF of the invoice's last payment; refused while nothing is paid. */
    private Reply receiptPdf(Call call) {
        JsonObject invoice = ownInvoice(call);
        if (invoice == null) {
            return Reply.error(404, "Invoice not found.");
        }
        List<JsonObject> receipts = call.state.where("admin_invoice_receipts", "invoice_id", Json.num(invoice, "id", 0));
        if (receipts.isEmpty()) {
            return Reply.error(422, "No payment has been received for this invoice.");
        }
        invoice.addProperty("reciept_pdf", Json.str(receiptView(call, receipts.get(receipts.size() - 1)), "reciept_pdf"));
        return Reply.ok(invoiceView(call, invoice));
    }

    private Reply invoiceFile(Call call) {
        JsonObject invoice = call.state.byId("admin_invoices", call.pathValue("id"));
        if (invoice == null || Json.str(invoice, "invoice_pdf") == null) {
            return Reply.error(404, "No such file.");
        }
        JsonObject view = invoiceView(call, invoice);
        return Reply.file(pdf("Invoice " + Json.str(view, "invoice_number") + "  Total " + Json.str(view, "net_invoice_amount")
                + "  Due " + Json.str(view, "amount_due")), "application/pdf");
    }

    private Reply receiptFile(Call call) {
        JsonObject receipt = call.state.byId("admin_invoice_receipts", call.pathValue("id"));
        if (receipt == null) {
            return Reply.error(404, "No such file.");
        }
        return Reply.file(pdf("Receipt " + Json.str(receipt, "reciept_number") + "  Amount " + Json.str(receipt, "amount")
                + "  Paid on " + Json.str(receipt, "payment_date")), "application/pdf");
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String line) {
        String text = line.replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 12 Tf 50 750 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- payment steps

    private Reply checksum(Call call) {
        return ownInvoice(call) == null ? Reply.error(404, "Invoice not found.") : FacilityArea.checksum(call);
    }

    /**
     * The gateway's transaction for the invoice: a successful one of a positive amount, at most the
     * amount due (a part only where the invoice allows part payment), is stored as a payment with a
     * new receipt; the answer is the invoice as it now stands, with a "message".
     */
    private Reply receivePayment(Call call) {
        JsonObject invoice = ownInvoice(call);
        if (invoice == null) {
            return Reply.error(404, "Invoice not found.");
        }
        if (!"TXN_SUCCESS".equals(Json.str(call.body, "status"))) {
            return Reply.error(422, "The transaction was not successful; nothing was paid.");
        }
        String transaction = Json.str(call.body, "transaction_number");
        if (Json.isBlank(transaction) || !call.state.where("admin_invoice_payments", "transaction_number", transaction).isEmpty()) {
            return Reply.error(422, "This transaction is missing or already recorded.");
        }
        float amount = amount(call.body, "amount");
        float due = amount(invoiceView(call, invoice), "amount_due");
        if (amount <= 0 || amount > due + 0.001f) {
            return Reply.error(422, "The amount must be more than 0 and at most the amount due (" + due + ").");
        }
        if (amount < due - 0.001f && !Json.bool(invoice, "part_payment")) {
            return Reply.error(422, "Part payment is not allowed for this invoice.");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        int invoiceId = Json.num(invoice, "id", 0);
        JsonObject receipt = call.state.insert("admin_invoice_receipts", Json.obj("user_id", call.userId(),
                "invoice_id", invoiceId, "amount", amount, "receipt_date", today, "payment_date", today));
        receipt.addProperty("reciept_number", String.format("RCP-%04d", Json.num(receipt, "id", 0)));
        call.state.insert("admin_invoice_payments", Json.obj("invoice_id", invoiceId, "receipt_id", Json.num(receipt, "id", 0),
                "amount", amount, "mode", Json.str(call.body, "mode"), "transaction_number", transaction, "paid_on", today));
        JsonObject view = invoiceView(call, invoice);
        view.addProperty("message", "Payment of " + amount + " received.");
        return Reply.ok(view);
    }

    /** The gateway's answer (encResp) for the invoice: its status is answered; no payment is recorded here. */
    private Reply ccavenueResponse(Call call) {
        if (ownInvoice(call) == null) {
            return Reply.error(404, "Invoice not found.");
        }
        Map<String, String> answer = FacilityArea.gatewayAnswer(Json.str(call.body, "encResp"));
        String status = answer.get("order_status");
        if (status == null) {
            return Reply.error(422, "The payment response could not be read.");
        }
        return Reply.ok(Json.obj("code", 200, "id", Json.num(ownInvoice(call), "id", 0), "order_status", status));
    }
}
