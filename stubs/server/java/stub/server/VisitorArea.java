// Stand-in backend (stands in for the app's REST backend): visitors. The site's members a visitor
// may come to, the visit purposes, expected visitors (guests, support staff with a pass for chosen
// days, move-in/out items) and their list, a host approving or rejecting, accompany and exit;
// support staff categories, delivery and cab providers, and expected cabs.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class VisitorArea implements Area {
    /** Visitor members the app's visitor model (GuestPass) reads. */
    static final String[] VISITOR_FIELDS = {
            "id", "guest_name", "guest_number", "guest_vehicle_number", "guest_from", "visit_purpose",
            "expected_at", "approve", "accompany", "notes", "plus_person", "otp_string", "qr_code_url",
            "location_url", "image", "guest_entry_time", "guest_exit_time", "society_gate_id", "guest_type",
            "support_staff_category", "support_staff_category_icon", "delivery_service_provider",
            "delivery_service_provider_icon", "user_society_id", "created_by_id", "visitor_hosts",
            "gatekeeper_mimos", "pass_days", "pass_start_date", "pass_end_date", "pass_holder", "created_at"
    };

    private final SecureRandom random = new SecureRandom();

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/approved_user_societies.json", SIGNED_IN, this::members)
                .get("/pms/visitors/visit_purposes.json", SIGNED_IN, this::purposes)
                .post("/pms/visitors/create_expected_visitor.json", SIGNED_IN, this::createVisitor)
                .get("/pms/visitors.json", SIGNED_IN, this::visitors)
                .get("/pms/visitors/{id}.json", SIGNED_IN, this::visitor)
                .put("/pms/visitors/{id}/update_visitor_host.json", SIGNED_IN, this::updateHost)
                .put("/pms/visitors/{id}.json", SIGNED_IN, this::markExit)
                .put("/gatekeepers/{id}.json", SIGNED_IN, this::accompany)
                .get("/support_staff_category_listing.json", SIGNED_IN, this::staffCategories)
                .get("/delivery_service_providers.json", SIGNED_IN, this::providers)
                .post("/vehicle_inouts/create_expected_vehicle.json", SIGNED_IN, this::createCab)
                .get("/uploads/visitors/{file}", OPEN, this::photo);
    }

    /** The approved members of the caller's site, each with the flat of the member's unit. */
    private Reply members(Call call) {
        JsonArray members = new JsonArray();
        for (JsonObject user : call.state.where("users", "site_id", Json.str(call.user, "site_id"))) {
            if (!Json.bool(user, "is_approve")) {
                continue;
            }
            JsonObject unit = call.state.byId("units", Json.str(user, "unit_id"));
            members.add(Json.obj("id", Json.num(user, "id", 0), "approve", true,
                    "user", Json.obj("id", Json.num(user, "id", 0), "firstname", Json.str(user, "firstname"),
                            "lastname", Json.str(user, "lastname")),
                    "user_flat", Json.obj("id", unit == null ? 0 : Json.num(unit, "id", 0),
                            "flat", unit == null ? "" : Json.str(unit, "unit_name"))));
        }
        return Reply.ok(Json.obj("user_societies", members));
    }

    /** ?resource_id= (else the caller's site): the site's active visit purposes. */
    private Reply purposes(Call call) {
        String siteId = call.param("resource_id") != null ? call.param("resource_id") : Json.str(call.user, "site_id");
        JsonArray purposes = new JsonArray();
        for (JsonObject purpose : call.state.where("visit_purposes", "resource_id", siteId)) {
            if (Json.bool(purpose, "active")) {
                purposes.add(purpose.deepCopy());
            }
        }
        return Reply.ok(Json.obj("visit_purposes", purposes));
    }

    /**
     * {gatekeeper:{expected_at, guest_name, guest_number, ...}}: a guest needs a name and a
     * 10-digit number, support staff a known category; the caller is the visitor's host and the
     * visitor gets a one-time code for the gate.
     */
    private Reply createVisitor(Call call) {
        JsonObject given = Json.child(call.body, "gatekeeper");
        if (Json.isBlank(Json.str(given, "expected_at"))) {
            return Reply.error(422, "Expected date and time are required.");
        }
        JsonObject category = null;
        if (Json.num(given, "support_staff_id", 0) != 0) {
            category = call.state.byId("support_staff_categories", Json.num(given, "support_staff_id", 0));
            if (category == null) {
                return Reply.error(422, "No such support staff category.");
            }
        } else if (Json.isBlank(Json.str(given, "guest_name"))
                || !String.valueOf(Json.str(given, "guest_number")).matches("\\d{10}")) {
            return Reply.error(422, "Guest name and a 10-digit mobile number are required.");
        }
        JsonObject provider = null;
        if (Json.num(given, "delivery_service_provider_id", 0) != 0) {
            provider = call.state.byId("delivery_service_providers", Json.num(given, "delivery_service_provider_id", 0));
            if (provider == null) {
                return Reply.error(422, "No such delivery service provider.");
            }
        }
        JsonObject visitor = new JsonObject();
        for (String key : new String[]{"guest_name", "guest_number", "guest_vehicle_number", "guest_from",
                "visit_purpose", "expected_at", "notes", "visit_to", "guest_type", "pass_start_date",
                "pass_end_date", "pass_holder"}) {
            if (given.has(key)) {
                visitor.add(key, given.get(key).deepCopy());
            }
        }
        if (given.has("pass_days")) {
            visitor.add("pass_days", given.get("pass_days").deepCopy());
        }
        visitor.addProperty("plus_person", number(Json.str(given, "plus_person")));
        visitor.addProperty("approve", number(Json.str(given, "approve")));
        visitor.addProperty("resource_id", Json.num(call.user, "site_id", 0));
        visitor.addProperty("user_society_id", Json.num(call.user, "site_id", 0));
        visitor.addProperty("created_by_id", call.userId());
        visitor.addProperty("otp_string", String.valueOf(100000 + random.nextInt(900000)));
        visitor.addProperty("created_at", Json.str(given, "expected_at"));
        if (category != null) {
            visitor.addProperty("support_staff_category", Json.str(category, "name"));
            visitor.addProperty("support_staff_category_icon", Json.str(category, "icon_url"));
        }
        if (provider != null) {
            visitor.addProperty("delivery_service_provider", Json.str(provider, "name"));
            visitor.addProperty("delivery_service_provider_icon", Json.str(provider, "icon_url"));
        }
        JsonArray hosts = new JsonArray();
        hosts.add(Json.obj("id", call.userId(), "user_id", call.userId(), "approve", number(Json.str(given, "approve")),
                "name", Json.str(call.user, "firstname") + " " + Json.str(call.user, "lastname")));
        visitor.add("visitor_hosts", hosts);
        JsonObject mimo = given.has("mimo") ? Json.child(given, "mimo") : null;
        JsonArray mimos = new JsonArray();
        if (mimo != null) {
            mimos.add(Json.obj("id", 1, "mimo_type", Json.str(mimo, "mimo_type"),
                    "item_number", number(Json.str(mimo, "item_number")), "details", Json.str(mimo, "details"),
                    "documents", new JsonArray()));
        }
        visitor.add("gatekeeper_mimos", mimos);
        call.state.insert("visitors", visitor);
        String image = Json.str(given, "image");
        if (!Json.isBlank(image)) {
            String path = "/uploads/visitors/" + Json.num(visitor, "id", 0) + ".jpg";
            call.state.putFile(path, Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", "")));
            visitor.addProperty("image", call.baseUrl + path);
        }
        if (mimo != null && mimo.get("documents") != null && mimo.get("documents").isJsonArray()) {
            JsonArray documents = mimos.get(0).getAsJsonObject().getAsJsonArray("documents");
            int index = 0;
            for (JsonElement document : mimo.getAsJsonArray("documents")) {
                String path = "/uploads/visitors/" + Json.num(visitor, "id", 0) + "-item-" + (++index) + ".jpg";
                call.state.putFile(path, Base64.getMimeDecoder().decode(document.getAsString()));
                documents.add(Json.obj("id", index, "document", call.baseUrl + path));
            }
        }
        return Reply.ok(view(visitor));
    }

    /** ?page=&per_page=: the caller's visitors at the site (all of them for an admin), newest first. */
    private Reply visitors(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject visitor : call.state.where("visitors", "resource_id", Json.str(call.user, "site_id"))) {
            if (isAdmin(call) || isHost(call, visitor)) {
                mine.add(visitor);
            }
        }
        Collections.reverse(mine);
        int page = Math.max(1, number(call.param("page")));
        int perPage = Math.max(1, call.param("per_page") == null ? 20 : number(call.param("per_page")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
            rows.add(view(mine.get(i)));
        }
        int pages = (mine.size() + perPage - 1) / perPage;
        return Reply.ok(Json.obj("gatekeepers", rows, "pages", pages, "current_page", page));
    }

    private Reply visitor(Call call) {
        JsonObject visitor = visible(call);
        return visitor == null ? Reply.error(404, "No such visitor.") : Reply.ok(view(visitor));
    }

    /**
     * {gatekeeper:{approve "1"|"2"}}, ?host_id=: that host (else the caller's host entry) approves
     * or rejects; the visitor is approved or rejected when every host agrees, else partly approved.
     */
    private Reply updateHost(Call call) {
        JsonObject visitor = visible(call);
        JsonObject given = Json.child(call.body, "gatekeeper");
        if (visitor == null) {
            return Reply.error(404, "No such visitor.");
        }
        int approve = given == null ? 0 : number(Json.str(given, "approve"));
        if (approve != 1 && approve != 2) {
            return Reply.error(422, "approve must be 1 or 2.");
        }
        String hostId = call.param("host_id");
        JsonArray hosts = visitor.getAsJsonArray("visitor_hosts");
        boolean found = false;
        for (JsonElement element : hosts) {
            JsonObject host = element.getAsJsonObject();
            if (hostId != null ? hostId.equals(Json.str(host, "id")) : call.userId() == Json.num(host, "user_id", 0)) {
                host.addProperty("approve", approve);
                found = true;
            }
        }
        if (!found && hosts.size() > 0) {
            return Reply.error(403, "You are not a host of this visitor.");
        }
        int decided = approve;
        for (JsonElement element : hosts) {
            if (Json.num(element.getAsJsonObject(), "approve", 0) != approve) {
                decided = 3;
            }
        }
        visitor.addProperty("approve", decided);
        return Reply.ok(view(visitor));
    }

    /** {gatekeeper:{approve "1", accompany "1"}}: the host will accompany the visitor in. */
    private Reply accompany(Call call) {
        JsonObject visitor = visible(call);
        JsonObject given = Json.child(call.body, "gatekeeper");
        if (visitor == null) {
            return Reply.error(404, "No such visitor.");
        }
        if (given != null && given.has("accompany")) {
            visitor.addProperty("accompany", Json.str(given, "accompany"));
        }
        if (given != null && given.has("approve")) {
            visitor.addProperty("approve", number(Json.str(given, "approve")));
        }
        return Reply.ok(view(visitor));
    }

    /** {gatekeeper:{guest_exit_time, exit_gate_id, ...}}: the visitor has left. */
    private Reply markExit(Call call) {
        JsonObject visitor = visible(call);
        JsonObject given = Json.child(call.body, "gatekeeper");
        if (visitor == null) {
            return Reply.error(404, "No such visitor.");
        }
        if (given == null || Json.isBlank(Json.str(given, "guest_exit_time"))) {
            return Reply.error(422, "guest_exit_time is required.");
        }
        visitor.addProperty("guest_exit_time", Json.str(given, "guest_exit_time"));
        visitor.addProperty("exit_gate_id", Json.str(given, "exit_gate_id"));
        return Reply.ok(view(visitor));
    }

    private Reply staffCategories(Call call) {
        JsonArray categories = new JsonArray();
        for (JsonObject category : call.state.all("support_staff_categories")) {
            categories.add(category.deepCopy());
        }
        return Reply.ok(Json.obj("support_staff_category", categories));
    }

    /** ?type= (e.g. cab): the providers of that type, else all of them. */
    private Reply providers(Call call) {
        String type = call.param("type");
        JsonArray providers = new JsonArray();
        for (JsonObject provider : call.state.all("delivery_service_providers")) {
            if (type == null || type.equals(Json.str(provider, "provider_type"))) {
                providers.add(provider.deepCopy());
            }
        }
        return Reply.ok(Json.obj("delivery_service_providers", providers));
    }

    /** {visitor_vehicle_in_out:{expected_at, delivery_service_provider_id, vehicle_number}}. */
    private Reply createCab(Call call) {
        JsonObject given = Json.child(call.body, "visitor_vehicle_in_out");
        if (given == null || Json.isBlank(Json.str(given, "expected_at")) || Json.isBlank(Json.str(given, "vehicle_number"))) {
            return Reply.error(422, "Expected time and vehicle number are required.");
        }
        JsonObject provider = call.state.byId("delivery_service_providers", Json.num(given, "delivery_service_provider_id", 0));
        if (provider == null) {
            return Reply.error(422, "No such service provider.");
        }
        JsonObject cab = Json.obj("expected_at", Json.str(given, "expected_at"),
                "delivery_service_provider_id", Json.num(provider, "id", 0),
                "delivery_service_provider", Json.str(provider, "name"),
                "vehicle_number", Json.str(given, "vehicle_number"),
                "resource_id", Json.num(call.user, "site_id", 0), "created_by_id", call.userId());
        return Reply.ok(call.state.insert("vehicle_inouts", cab).deepCopy());
    }

    private Reply photo(Call call) {
        byte[] bytes = call.state.file(call.path);
        return bytes == null ? Reply.error(404, "No such file.") : Reply.file(bytes, "image/jpeg");
    }

    /** The visitor of the {id} path segment, when it is at the caller's site and the caller may see it. */
    private JsonObject visible(Call call) {
        JsonObject visitor = call.state.byId("visitors", call.pathValue("id"));
        if (visitor == null || !String.valueOf(Json.str(visitor, "resource_id")).equals(Json.str(call.user, "site_id"))) {
            return null;
        }
        return isAdmin(call) || isHost(call, visitor) ? visitor : null;
    }

    private static boolean isAdmin(Call call) {
        return String.valueOf(Json.str(call.user, "user_type")).endsWith("admin");
    }

    private static boolean isHost(Call call, JsonObject visitor) {
        if (Json.num(visitor, "created_by_id", 0) == call.userId()) {
            return true;
        }
        JsonElement hosts = visitor.get("visitor_hosts");
        if (hosts != null && hosts.isJsonArray()) {
            for (JsonElement host : hosts.getAsJsonArray()) {
                if (Json.num(host.getAsJsonObject(), "user_id", 0) == call.userId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject view(JsonObject visitor) {
        return Json.pick(visitor, VISITOR_FIELDS);
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
