// Stand-in backend (stands in for the app's REST backend): reports. Each BI report (one per report
// tab, listed under "bi_reports") answers the address of its embedded page, and that page shows the
// report's count worked out from what the server holds; the PMS web report page shows the counts of
// the signed-in user's site; the invoices portal page lists the user's invoices.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class ReportArea implements Area {

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/bi_reports/{name}.json", OPEN, this::report)
                .get("/bi_reports/embed/{name}", OPEN, this::embed)
                .get("/api/web_view_pms_report", SIGNED_IN, this::pmsReport)
                .get("/pms/tally_invoices", SIGNED_IN, this::invoicesPortal);
    }

    private static JsonObject biReport(Call call) {
        return call.state.first("bi_reports", "name", call.pathValue("name"));
    }

    /** {"response":{"result":{"embedurl":...}}} for a known report. */
    private Reply report(Call call) {
        JsonObject report = biReport(call);
        if (report == null) {
            return Reply.error(404, "No such report.");
        }
        return Reply.ok(Json.obj("response", Json.obj("result", Json.obj(
                "embedurl", call.baseUrl + "/bi_reports/embed/" + Json.str(report, "name")))));
    }

    private Reply embed(Call call) {
        JsonObject report = biReport(call);
        if (report == null) {
            return Reply.error(404, "No such report.");
        }
        return html(Json.str(report, "title"), "<p>" + Json.str(report, "title") + ": "
                + call.state.all(Json.str(report, "table")).size() + "</p>");
    }

    private Reply pmsReport(Call call) {
        String site = Json.str(call.user, "site_id");
        StringBuilder body = new StringBuilder();
        for (String table : new String[]{"complaints", "facility_bookings", "visitors", "task_occurrences"}) {
            body.append("<p>").append(table.replace('_', ' ')).append(": ")
                    .append(call.state.where(table, "site_id", site).size()).append("</p>");
        }
        return html("Reports", body.toString());
    }

    private Reply invoicesPortal(Call call) {
        StringBuilder body = new StringBuilder();
        for (JsonObject invoice : call.state.where("admin_invoices", "user_id", call.userId())) {
            JsonObject view = BillsArea.invoiceView(call, invoice);
            body.append("<p>").append(Json.str(view, "invoice_number")).append(" ").append(Json.str(view, "payment_status"))
                    .append(" ").append(Json.str(view, "amount_due")).append("</p>");
        }
        return html("Invoices", body.toString());
    }

    private static Reply html(String title, String body) {
        return Reply.file(("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
