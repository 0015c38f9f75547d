// Stand-in backend (stands in for the app's REST backend): signing up: looking up a company by
// name, its sites, a site's units and the company's departments (open to callers not signed in),
// and creating the user, who is signed in at once and must then verify the mobile number.
package stub.server;

import static stub.server.Routes.Access.OPEN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Serves the sign-up screens without a session. The company search keeps rows whose name contains
 * the trimmed ?name= text in any case, so an absent or blank name matches every company. The site,
 * unit and department lists keep only the rows whose company_id or site_id equals the id in the
 * path. createUser checks the fields in a fixed order and reports only the first failure, as code
 * 404 inside an OK reply. Otherwise it inserts the user row with number_verified 0 and returns the
 * issued token as spree_api_key, so the new user is signed in at once.
 */
final class SignUpArea implements Area {
    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/company_setups/all_companies.json", OPEN, this::companies)
                .get("/pms/company_setups/{companyId}/sites.json", OPEN, this::sites)
                .get("/pms/company_setups/{siteId}/units.json", OPEN, this::units)
                .get("/pms/company_setups/{companyId}/departments.json", OPEN, this::departments)
                .post("/pms/users/create_user.json", OPEN, this::createUser);
    }

    /** ?name=: companies whose name holds the text, any case. */
    private Reply companies(Call call) {
        String name = call.param("name") == null ? "" : call.param("name").trim().toLowerCase(Locale.ROOT);
        JsonArray companies = new JsonArray();
        for (JsonObject company : call.state.all("companies")) {
            if (Json.str(company, "name").toLowerCase(Locale.ROOT).contains(name)) {
                companies.add(Json.pick(company, "id", "name"));
            }
        }
        return Reply.ok(Json.obj("code", 200, "message", "Companies found: " + companies.size() + ".", "companies", companies));
    }

    private Reply sites(Call call) {
        JsonArray sites = new JsonArray();
        for (JsonObject site : call.state.where("sites", "company_id", call.pathValue("companyId"))) {
            sites.add(Json.pick(site, "id", "name"));
        }
        return Reply.ok(Json.obj("code", 200, "sites", sites));
    }

    private Reply units(Call call) {
        JsonArray units = new JsonArray();
        for (JsonObject unit : call.state.where("units", "site_id", call.pathValue("siteId"))) {
            units.add(Json.pick(unit, "id", "unit_name"));
        }
        return Reply.ok(Json.obj("code", 200, "units", units));
    }

    private Reply departments(Call call) {
        JsonArray departments = new JsonArray();
        for (JsonObject department : call.state.where("departments", "company_id", call.pathValue("companyId"))) {
            departments.add(Json.pick(department, "id", "department_name"));
        }
        return Reply.ok(Json.obj("code", 200, "departments", departments));
    }

    /**
     * {user:{email, password, firstname, lastname, mobile, user_type, access_level, company_id,
     * access_to (the site), unit_id?, department_id?}}. A refusal is {"code":404,"message"}, the
     * shape the app reads.
     */
    private Reply createUser(Call call) {
        JsonObject given = Json.child(call.body, "user");
        String email = Json.str(given, "email");
        String mobile = Json.str(given, "mobile");
        String password = Json.str(given, "password");
        String type = Json.str(given, "user_type");
        JsonObject company = call.state.byId("companies", Json.str(given, "company_id"));
        JsonObject site = call.state.byId("sites", Json.str(given, "access_to"));
        JsonObject unit = given.has("unit_id") ? call.state.byId("units", Json.str(given, "unit_id")) : null;
        JsonObject department = given.has("department_id") ? call.state.byId("departments", Json.str(given, "department_id")) : null;
        JsonElement roles = call.state.section("roles");
        String refusal = null;
        if (Json.isBlank(email) || !email.contains("@")) {
            refusal = "Enter a valid email address.";
        } else if (mobile == null || !mobile.matches("\\d{10}")) {
            refusal = "Enter a valid 10 digit mobile number.";
        } else if (password == null || password.length() < 6) {
            refusal = "Password must have at least 6 characters.";
        } else if (Json.isBlank(Json.str(given, "firstname")) || Json.isBlank(Json.str(given, "lastname"))) {
            refusal = "Enter your first and last name.";
        } else if (call.state.userByLogin(email) != null) {
            refusal = "Email has already been taken.";
        } else if (call.state.first("users", "mobile", mobile) != null) {
            refusal = "Mobile number has already been taken.";
        } else if (type == null || roles == null || !roles.getAsJsonObject().has(type)) {
            refusal = "Unknown user type.";
        } else if (company == null || site == null || !Json.str(site, "company_id").equals(Json.str(company, "id"))) {
            refusal = "Company or site not found.";
        } else if (given.has("unit_id") && (unit == null || !Json.str(unit, "site_id").equals(Json.str(site, "id")))) {
            refusal = "Unit not found at this site.";
        } else if (given.has("department_id") && (department == null
                || !Json.str(department, "company_id").equals(Json.str(company, "id")))) {
            refusal = "Department not found in this company.";
        }
        if (refusal != null) {
            return Reply.ok(Json.obj("code", 404, "message", refusal));
        }
        JsonArray allowed = new JsonArray();
        allowed.add(Json.num(site, "id", 0));
        JsonObject user = call.state.insert("users", Json.obj(
                "email", email.trim(), "password", password,
                "firstname", Json.str(given, "firstname").trim(), "lastname", Json.str(given, "lastname").trim(),
                "mobile", mobile, "user_type", type, "employee_id", "",
                "company_id", Json.num(company, "id", 0), "site_id", Json.num(site, "id", 0), "allowed_site_ids", allowed,
                "unit_id", unit == null ? null : Json.num(unit, "id", 0),
                "department_id", department == null ? null : Json.num(department, "id", 0),
                "number_verified", 0, "is_approve", false, "face_added", false,
                "status", "approved", "active", true, "avatar_url", ""));
        String token = call.state.issueToken(user);
        JsonObject reply = Json.pick(user, "id", "email", "firstname", "lastname", "mobile", "user_type", "number_verified");
        reply.addProperty("spree_api_key", token);
        return Reply.ok(Json.obj("code", 200, "message", "Signed up successfully.", "user", reply));
    }
}
