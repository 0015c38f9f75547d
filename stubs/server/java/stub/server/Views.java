// Stand-in backend (stands in for the app's REST backend): the shapes the app reads, built from the
// stored rows: the signed-in profile, a site as the app's Branch model reads it, the site list and
// the role permissions. Several areas answer with them.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Views {
    /** Site members the app's site model (Branch) reads. */
    static final String[] BRANCH_FIELDS = {
            "id", "name", "active", "company_id", "latitude", "longitude", "geofence_range",
            "attendance_image_required", "visitor_image_required", "visitor_identification_required",
            "complaint_urgency_enabled", "temp_mandatory", "health_questions_enabled",
            "address", "city", "state"
    };

    /** Site flags the profile carries as they are stored on the site. */
    static final String[] SITE_FLAGS = {
            "bills_and_payments_enabled_for_site", "facility_bookings_enabled_for_site",
            "space_enabled_for_site", "restaurants_enabled_for_site", "fr_enabled_for_site",
            "admin_attendance_enabled", "technician_attendance_enabled", "occupant_attendance_enabled"
    };

    private Views() {
    }

    /** GET /api/users/account: the profile of the user, with the flags of the user's site. */
    static JsonObject account(State state, JsonObject user, String token) {
        JsonObject site = state.byId("sites", Json.str(user, "site_id"));
        JsonObject company = state.byId("companies", Json.str(user, "company_id"));
        JsonObject unit = state.byId("units", Json.str(user, "unit_id"));
        JsonObject department = state.byId("departments", Json.str(user, "department_id"));
        JsonObject floor = unit == null ? null : state.byId("floors", Json.str(unit, "floor_id"));
        JsonObject building = floor == null ? null : state.byId("buildings", Json.str(floor, "building_id"));

        JsonObject profile = Json.pick(user, "id", "email", "firstname", "lastname", "mobile", "user_type",
                "number_verified", "is_approve", "face_added");
        profile.addProperty("spree_api_key", token);
        profile.addProperty("country_code", "+91");
        profile.addProperty("unit_name", unit == null ? "" : Json.str(unit, "unit_name"));
        profile.addProperty("department_name", department == null ? "" : Json.str(department, "department_name"));
        profile.add("avatar", Json.obj("url", Json.str(user, "avatar_url") == null ? "" : Json.str(user, "avatar_url")));
        profile.addProperty("selected_user_society", Json.num(user, "site_id", 0));
        if (site != null) {
            profile.addProperty("society_splash_screen", Json.str(site, "splash_screen"));
            profile.addProperty("site_operational_hours_text", Json.str(site, "operational_hours_text"));
            profile.addProperty("complaint_urgency_enabled", Json.bool(site, "complaint_urgency_enabled"));
            profile.addProperty("temp_mandatory_for_site", Json.bool(site, "temp_mandatory"));
            profile.addProperty("health_questions_enabled", Json.bool(site, "health_questions_enabled"));
            for (String flag : SITE_FLAGS) {
                if (site.has(flag)) {
                    profile.add(flag, site.get(flag).deepCopy());
                }
            }
        }
        profile.add("current_lock_user_permission", Json.obj(
                "id", Json.num(user, "id", 0),
                "user_id", Json.num(user, "id", 0),
                "account_id", Json.num(user, "company_id", 0),
                "user_type", Json.str(user, "user_type"),
                "active", Json.bool(user, "active"),
                "status", Json.str(user, "status"),
                "unit_id", Json.str(user, "unit_id"),
                "department_id", Json.str(user, "department_id"),
                "company_logo_url", company == null ? "" : Json.str(company, "logo_url"),
                "building_id", building == null ? null : Json.num(building, "id", 0),
                "building_name", building == null ? null : Json.str(building, "name"),
                "floor_id", floor == null ? null : Json.num(floor, "id", 0),
                "floor_name", floor == null ? null : Json.str(floor, "name")));
        return profile;
    }

    /** PUT /api/users: the updated user. */
    static JsonObject user(JsonObject user) {
        JsonObject reply = Json.pick(user, "id", "email", "firstname", "lastname", "mobile", "user_type");
        reply.add("avatar", Json.obj("url", Json.str(user, "avatar_url") == null ? "" : Json.str(user, "avatar_url")));
        return reply;
    }

    static JsonObject branch(JsonObject site) {
        return Json.pick(site, BRANCH_FIELDS);
    }

    /** GET /sitelist.json: the user's current site and the sites the user may switch to. */
    static JsonObject siteList(State state, JsonObject user) {
        JsonArray sites = new JsonArray();
        for (JsonObject site : allowedSites(state, user)) {
            sites.add(branch(site));
        }
        JsonObject selected = state.byId("sites", Json.str(user, "site_id"));
        return Json.obj("code", 200, "selected_site", selected == null ? null : branch(selected), "sites", sites);
    }

    static List<JsonObject> allowedSites(State state, JsonObject user) {
        List<JsonObject> sites = new ArrayList<>();
        JsonElement ids = user.get("allowed_site_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject site = state.byId("sites", id.getAsString());
                if (site != null) {
                    sites.add(site);
                }
            }
        }
        return sites;
    }

    /** GET /role_permissions.json: the role of the user's type, "name" and "permissions". */
    static JsonObject role(State state, JsonObject user) {
        JsonElement roles = state.section("roles");
        String type = Json.str(user, "user_type");
        if (roles != null && type != null && roles.getAsJsonObject().has(type)) {
            return roles.getAsJsonObject().getAsJsonObject(type).deepCopy();
        }
        return Json.obj("name", type, "permissions", new JsonArray());
    }
}
