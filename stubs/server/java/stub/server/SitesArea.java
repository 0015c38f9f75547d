// Stand-in backend (stands in for the app's REST backend): the signed-in user's sites and company:
// the current site and the ones the user may switch to, switching company and site, the modules
// (with their fees) active at the user's site, and the occupants of a site.
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SitesArea implements Area {
    @Override
    public void addRoutes(Routes routes) {
        routes.get("/sitelist.json", SIGNED_IN, call -> Reply.ok(Views.siteList(call.state, call.user)))
                .get("/change_site.json", SIGNED_IN, this::changeSite)
                .get("/pms/company_setups/change_company.json", SIGNED_IN, this::changeCompany)
                .get("/pms/company_setups/allowed_companies.json", SIGNED_IN, this::allowedCompanies)
                .get("/pms/company_setups/{companyId}/allowed_sites.json", SIGNED_IN, this::allowedSites)
                .get("/active_society_modules.json", SIGNED_IN, this::activeModules)
                .get("/pms/occupant_users.json", SIGNED_IN, this::occupants);
    }

    /** ?site_id=: one of the user's allowed sites becomes the current one. */
    private Reply changeSite(Call call) {
        String siteId = call.param("site_id");
        for (JsonObject site : Views.allowedSites(call.state, call.user)) {
            if (Json.str(site, "id").equals(siteId)) {
                call.user.addProperty("site_id", Json.num(site, "id", 0));
                call.user.addProperty("company_id", Json.num(site, "company_id", 0));
                return Reply.ok(Json.obj("code", 200, "message", "Site changed to " + Json.str(site, "name") + "."));
            }
        }
        return Reply.error(422, "You do not have access to this site.");
    }

    /** ?company_id=: a company of the user's allowed sites becomes the current one. */
    private Reply changeCompany(Call call) {
        String companyId = call.param("company_id");
        for (JsonObject company : allowedCompanyRows(call)) {
            if (Json.str(company, "id").equals(companyId)) {
                call.user.addProperty("company_id", Json.num(company, "id", 0));
                return Reply.ok(Json.obj("code", 200, "message", "Company changed to " + Json.str(company, "name") + "."));
            }
        }
        return Reply.error(422, "You do not have access to this company.");
    }

    private Reply allowedCompanies(Call call) {
        JsonArray companies = new JsonArray();
        for (JsonObject company : allowedCompanyRows(call)) {
            companies.add(Json.pick(company, "id", "name"));
        }
        return Reply.ok(Json.obj("code", 200, "companies", companies));
    }

    private Reply allowedSites(Call call) {
        JsonArray sites = new JsonArray();
        for (JsonObject site : Views.allowedSites(call.state, call.user)) {
            if (Json.str(site, "company_id").equals(call.pathValue("companyId"))) {
                sites.add(Json.pick(site, "id", "name", "company_id"));
            }
        }
        return Reply.ok(Json.obj("code", 200, "sites", sites));
    }

    private List<JsonObject> allowedCompanyRows(Call call) {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonObject site : Views.allowedSites(call.state, call.user)) {
            JsonObject company = call.state.byId("companies", Json.str(site, "company_id"));
            if (company != null && !companies.contains(company)) {
                companies.add(company);
            }
        }
        return companies;
    }

    /** The module fees ("lock_fees") set for the user's current site. */
    private Reply activeModules(Call call) {
        JsonArray fees = new JsonArray();
        for (JsonObject fee : call.state.where("lock_fees", "fee_for_id", Json.num(call.user, "site_id", 0))) {
            if ("Site".equals(Json.str(fee, "fee_for"))) {
                fees.add(fee.deepCopy());
            }
        }
        return Reply.ok(Json.obj("code", 200, "lock_fees", fees));
    }

    /** ?site_id= (else the user's site): its occupants, as the user list of the face and search screens. */
    private Reply occupants(Call call) {
        String siteId = call.param("site_id") != null ? call.param("site_id") : Json.str(call.user, "site_id");
        JsonArray users = new JsonArray();
        for (JsonObject user : call.state.where("users", "site_id", siteId)) {
            String type = Json.str(user, "user_type");
            if ("pms_occupant".equals(type) || "pms_occupant_admin".equals(type)) {
                users.add(Json.obj("id", Json.num(user, "id", 0),
                        "full_name", Json.str(user, "firstname") + " " + Json.str(user, "lastname"),
                        "employee_id", Json.str(user, "employee_id"), "email", Json.str(user, "email"),
                        "mobile", Json.str(user, "mobile"), "user_type", type,
                        "face_added", Json.bool(user, "face_added")));
            }
        }
        return Reply.ok(Json.obj("code", 200, "users", users));
    }
}
