// Stand-in backend (stands in for the app's REST backend): helpdesk tickets. Categories and
// sub-categories, buildings and floors of the user's site, raising a ticket (multipart, with
// attachments), the user's own tickets, the assigned or all tickets of the site for staff, one
// ticket with its logs, comments with a photo, status/priority/assignee changes, reopening with a
// reason, a rating of a closed ticket, and the assignees and statuses the staff screens offer.
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class HelpdeskArea implements Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/admin/helpdesk_categories.json", SIGNED_IN, this::categories)
                .get("/pms/admin/get_sub_categories.json", SIGNED_IN, this::subCategories)
                .get("/pms/sites/buildings.json", SIGNED_IN, this::buildings)
                .get("/pms/admin/seat_configurations/floors.json", SIGNED_IN, this::floors)
                .post("/pms/admin/complaints.json", SIGNED_IN, this::create)
                .get("/pms/complaints.json", SIGNED_IN, this::myTickets)
                .get("/pms/admin/complaints.json", SIGNED_IN, this::siteTickets)
                .get("/pms/complaints/{id}.json", SIGNED_IN, this::show)
                .get("/complaint_comments.json", SIGNED_IN, this::comments)
                .post("/complaint_logs.json", SIGNED_IN, this::addLog)
                .post("/complaint_log/reopen.json", SIGNED_IN, this::reopen)
                .post("/crm/create_osr_log.json", SIGNED_IN, this::rate)
                .get("/pms_users.json", SIGNED_IN, this::assignees)
                .get("/complaints/data_for_filter.json", SIGNED_IN, this::filterData)
                .get("/uploads/files/{stamp}/{file}", Routes.Access.OPEN, this::file);
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    private static int siteId(Call call) {
        return Json.num(call.user, "site_id", 0);
    }

    private static boolean isStaff(JsonObject user) {
        String type = Json.str(user, "user_type");
        return "pms_admin".equals(type) || "pms_technician".equals(type)
                || "pms_organization_admin".equals(type) || "pms_occupant_admin".equals(type);
    }

    private Reply categories(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject category : call.state.where("helpdesk_categories", "site_id", siteId(call))) {
            JsonObject copy = category.deepCopy();
            copy.addProperty("society_id", siteId(call));
            list.add(copy);
        }
        return Reply.ok(Json.obj("helpdesk_categories", list));
    }

    /** ?category_type_id=: the sub-categories of a category of the user's site. */
    private Reply subCategories(Call call) {
        JsonObject category = call.state.byId("helpdesk_categories", call.param("category_type_id"));
        if (category == null || Json.num(category, "site_id", -1) != siteId(call)) {
            return Reply.error(404, "No such category.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject sub : call.state.where("helpdesk_sub_categories", "category_id", Json.num(category, "id", 0))) {
            list.add(Json.pick(sub, "id", "name"));
        }
        return Reply.ok(Json.obj("sub_categories", list));
    }

    private Reply buildings(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject building : call.state.where("buildings", "site_id", siteId(call))) {
            list.add(SpaceArea.withSeats(call, "building_id", Json.pick(building, "id", "name")));
        }
        return Reply.ok(Json.obj("code", 200, "buildings", list));
    }

    /** ?building_id=: the floors of a building of the user's site. */
    private Reply floors(Call call) {
        JsonObject building = call.state.byId("buildings", call.param("building_id"));
        if (building == null || Json.num(building, "site_id", -1) != siteId(call)) {
            return Reply.error(404, "No such building.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject floor : call.state.where("floors", "building_id", Json.num(building, "id", 0))) {
            list.add(SpaceArea.withSeats(call, "floor_id", Json.pick(floor, "id", "name")));
        }
        return Reply.ok(Json.obj("code", 200, "floors", list));
    }

    /** Multipart: category_type_id, heading, complaint_type, sub_category_id, tower_id, floor_id, room_id, urgency, attachments[]. */
    private Reply create(Call call) {
        JsonObject body = call.body;
        JsonObject category = call.state.byId("helpdesk_categories", Json.str(body, "category_type_id"));
        if (category == null || Json.num(category, "site_id", -1) != siteId(call)) {
            return Reply.error(422, "Category is not valid.");
        }
        if (Json.isBlank(Json.str(body, "heading"))) {
            return Reply.error(422, "Heading can't be blank.");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("site_id", siteId(call));
        ticket.addProperty("user_id", call.userId());
        ticket.addProperty("heading", Json.str(body, "heading"));
        ticket.addProperty("complaint_type", Json.str(body, "complaint_type"));
        ticket.addProperty("category_id", Json.num(category, "id", 0));
        ticket.addProperty("sub_category_id", Json.num(body, "sub_category_id", 0));
        ticket.addProperty("building_id", Json.num(body, "tower_id", -1));
        ticket.addProperty("floor_id", Json.num(body, "floor_id", -1));
        ticket.addProperty("room_id", Json.str(body, "room_id"));
        ticket.addProperty("urgency", Json.num(body, "urgency", 0));
        ticket.addProperty("status_id", firstStatus(call, "pending"));
        ticket.addProperty("priority", (String) null);
        ticket.addProperty("assigned_to", 0);
        ticket.addProperty("created_at", now());
        ticket.addProperty("updated_at", now());
        ticket.addProperty("updated_by", call.userId());
        JsonArray documents = new JsonArray();
        JsonElement attachments = body.get("attachments");
        if (attachments != null && attachments.isJsonArray()) {
            for (JsonElement attachment : attachments.getAsJsonArray()) {
                if (attachment.isJsonObject()) {
                    JsonObject file = attachment.getAsJsonObject();
                    documents.add(Json.obj("id", documents.size() + 1, "document", call.baseUrl + Json.str(file, "path"),
                            "doctype", Json.str(file, "content_type")));
                }
            }
        }
        ticket.add("documents", documents);
        call.state.insert("complaints", ticket);
        ticket.addProperty("ticket_number", String.format("%d-%05d", siteId(call), Json.num(ticket, "id", 0)));
        return Reply.ok(view(call, ticket, false));
    }

    private int firstStatus(Call call, String fixedState) {
        for (JsonObject status : statuses(call)) {
            if (fixedState.equals(Json.str(status, "fixed_state"))) {
                return Json.num(status, "id", 0);
            }
        }
        return 0;
    }

    private List<JsonObject> statuses(Call call) {
        return call.state.where("helpdesk_statuses", "site_id", siteId(call));
    }

    /** ?per_page=&page=: the user's own tickets of the current site, newest first. */
    private Reply myTickets(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject ticket : call.state.where("complaints", "user_id", call.userId())) {
            if (Json.num(ticket, "site_id", 0) == siteId(call)) {
                mine.add(ticket);
            }
        }
        return page(call, mine);
    }

    /**
     * Staff only: the site's tickets, newest first; q[assigned_to_eq]= and the filter screen's
     * comma-separated assigned_to_in=, priority_in=, complaint_type_in=, category_type_id_in=,
     * sub_category_id_in=, status_in=, unit_id_in= and dep_id_in= (the poster's unit and
     * department) narrow them, and q[date_range]=M/D/YYYY - M/D/YYYY keeps those raised in it.
     */
    private Reply siteTickets(Call call) {
        if (!isStaff(call.user)) {
            return Reply.error(403, "You are not authorized to access this page.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ticket : call.state.where("complaints", "site_id", siteId(call))) {
            JsonObject poster = call.state.byId("users", Json.str(ticket, "user_id"));
            if (matches(call, "q[assigned_to_eq]", ticket, "assigned_to")
                    && matchesAny(call, "assigned_to_in", ticket, "assigned_to")
                    && matchesAny(call, "priority_in", ticket, "priority")
                    && matchesAny(call, "complaint_type_in", ticket, "complaint_type")
                    && matchesAny(call, "category_type_id_in", ticket, "category_id")
                    && matchesAny(call, "sub_category_id_in", ticket, "sub_category_id")
                    && matchesAny(call, "status_in", ticket, "status_id")
                    && matchesAny(call, "unit_id_in", poster, "unit_id")
                    && matchesAny(call, "dep_id_in", poster, "department_id")
                    && inDateRange(call.param("q[date_range]"), Json.str(ticket, "created_at"))) {
                found.add(ticket);
            }
        }
        return page(call, found);
    }

    private static boolean matches(Call call, String param, JsonObject ticket, String key) {
        String wanted = call.param(param);
        return wanted == null || wanted.equals(Json.str(ticket, key));
    }

    private static boolean matchesAny(Call call, String param, JsonObject row, String key) {
        String wanted = call.param(param);
        return wanted == null || (row != null && java.util.Arrays.asList(wanted.split(",")).contains(Json.str(row, key)));
    }

    /** "M/D/YYYY - M/D/YYYY" (both days included); a single day when the end is missing. */
    private static boolean inDateRange(String range, String createdAt) {
        if (Json.isBlank(range)) {
            return true;
        }
        DateTimeFormatter day = DateTimeFormatter.ofPattern("M/d/yyyy");
        String[] ends = range.split("-");
        try {
            java.time.LocalDate from = java.time.LocalDate.parse(ends[0].trim(), day);
            java.time.LocalDate to = ends.length > 1 ? java.time.LocalDate.parse(ends[1].trim(), day) : from;
            java.time.LocalDate created = OffsetDateTime.parse(createdAt, TIME).toLocalDate();
            return !created.isBefore(from) && !created.isAfter(to);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Reply page(Call call, List<JsonObject> tickets) {
        int perPage = Math.max(1, Json.num(Json.obj("v", call.param("per_page")), "v", 20));
        int page = Math.max(1, Json.num(Json.obj("v", call.param("page")), "v", 1));
        JsonArray list = new JsonArray();
        for (int i = tickets.size() - 1 - (page - 1) * perPage, n = 0; i >= 0 && n < perPage; i--, n++) {
            list.add(view(call, tickets.get(i), false));
        }
        return Reply.ok(Json.obj("complaints", list, "total_count", tickets.size(), "current_page", page));
    }

    /** A ticket of the site that the user posted, or any of them for staff. */
    private JsonObject visibleTicket(Call call, String id) {
        JsonObject ticket = call.state.byId("complaints", id);
        if (ticket == null || Json.num(ticket, "site_id", 0) != siteId(call)) {
            return null;
        }
        return isStaff(call.user) || Json.num(ticket, "user_id", 0) == call.userId() ? ticket : null;
    }

    private Reply show(Call call) {
        JsonObject ticket = visibleTicket(call, call.pathValue("id"));
        return ticket == null ? Reply.error(404, "Ticket not found.") : Reply.ok(view(call, ticket, true));
    }

    /** ?complaint_id=: the logs of the ticket that carry a comment. */
    private Reply comments(Call call) {
        JsonObject ticket = visibleTicket(call, call.param("complaint_id"));
        if (ticket == null) {
            return Reply.error(404, "Ticket not found.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject log : call.state.where("complaint_logs", "complaint_id", Json.num(ticket, "id", 0))) {
            if (!Json.isBlank(Json.str(log, "comment"))) {
                list.add(logView(call, log));
            }
        }
        return Reply.ok(Json.obj("complaint_comments", list));
    }

    /**
     * {"complaint_log": {complaint_id, comment, complaint_status_id, priority, assigned_to},
     * "complaint_comment": {"docs": [base64 jpeg]}}: a comment (with a photo), or staff changing
     * status, priority or assignee.
     */
    private Reply addLog(Call call) {
        JsonObject entry = Json.child(call.body, "complaint_log");
        JsonObject ticket = visibleTicket(call, Json.str(entry, "complaint_id"));
        if (ticket == null) {
            return Reply.error(404, "Ticket not found.");
        }
        boolean changes = entry.has("complaint_status_id") || entry.has("priority") || entry.has("assigned_to");
        if (changes && !isStaff(call.user)) {
            return Reply.error(403, "You are not authorized to update this ticket.");
        }
        if (entry.has("complaint_status_id")) {
            JsonObject status = call.state.byId("helpdesk_statuses", Json.str(entry, "complaint_status_id"));
            if (status == null) {
                return Reply.error(422, "Status is not valid.");
            }
            ticket.addProperty("status_id", Json.num(status, "id", 0));
        }
        if ("pms_technician".equals(Json.str(call.user, "user_type")) && (entry.has("priority") || entry.has("assigned_to"))) {
            return Reply.error(403, "Technicians may change the status only.");
        }
        if (entry.has("priority")) {
            ticket.addProperty("priority", Json.str(entry, "priority"));
        }
        if (entry.has("assigned_to")) {
            JsonObject assignee = call.state.byId("users", Json.str(entry, "assigned_to"));
            if (assignee == null || !isStaff(assignee)) {
                return Reply.error(422, "Assignee is not valid.");
            }
            ticket.addProperty("assigned_to", Json.num(assignee, "id", 0));
        }
        String comment = Json.str(entry, "comment");
        if (!changes && Json.isBlank(comment)) {
            return Reply.error(422, "Comment can't be blank.");
        }
        JsonObject log = Json.obj("complaint_id", Json.num(ticket, "id", 0), "changed_by", call.userId(),
                "complaint_status_id", Json.num(ticket, "status_id", 0), "priority", Json.str(ticket, "priority"),
                "comment", comment, "created_at", now(), "updated_at", now());
        log.add("documents", storePhotos(call, Json.child(call.body, "complaint_comment")));
        call.state.insert("complaint_logs", log);
        ticket.addProperty("updated_at", now());
        ticket.addProperty("updated_by", call.userId());
        return Reply.ok(logView(call, log));
    }

    private JsonArray storePhotos(Call call, JsonObject comment) {
        JsonArray documents = new JsonArray();
        JsonElement docs = comment.get("docs");
        if (docs != null && docs.isJsonArray()) {
            for (JsonElement doc : docs.getAsJsonArray()) {
                String data = doc.isJsonPrimitive() ? doc.getAsString() : null;
                if (!Json.isBlank(data)) {
                    try {
                        byte[] image = Base64.getMimeDecoder().decode(data);
                        String path = "/uploads/files/" + System.nanoTime() + "/comment.jpg";
                        call.state.putFile(path, image);
                        documents.add(Json.obj("id", documents.size() + 1, "document", call.baseUrl + path, "doctype", "image/jpeg"));
                    } catch (IllegalArgumentException e) {
                        // not an image: the comment is kept without it
                    }
                }
            }
        }
        return documents;
    }

    /** {"complaint_log": {complaint_id, complaint_status_id, comment}}: the poster reopens a closed ticket. */
    private Reply reopen(Call call) {
        JsonObject entry = Json.child(call.body, "complaint_log");
        JsonObject ticket = visibleTicket(call, Json.str(entry, "complaint_id"));
        if (ticket == null || Json.num(ticket, "user_id", 0) != call.userId()) {
            return Reply.error(404, "Ticket not found.");
        }
        if (!canReopen(call, ticket)) {
            return Reply.error(422, "Only a closed ticket can be reopened.");
        }
        if (Json.isBlank(Json.str(entry, "comment"))) {
            return Reply.error(422, "Reason can't be blank.");
        }
        ticket.addProperty("status_id", firstStatus(call, "reopen"));
        ticket.addProperty("updated_at", now());
        ticket.addProperty("updated_by", call.userId());
        JsonObject log = Json.obj("complaint_id", Json.num(ticket, "id", 0), "changed_by", call.userId(),
                "complaint_status_id", Json.num(ticket, "status_id", 0), "comment", Json.str(entry, "comment"),
                "created_at", now(), "updated_at", now());
        log.add("documents", new JsonArray());
        call.state.insert("complaint_logs", log);
        return Reply.ok(logView(call, log));
    }

    private boolean canReopen(Call call, JsonObject ticket) {
        JsonObject status = call.state.byId("helpdesk_statuses", Json.str(ticket, "status_id"));
        return status != null && "closed".equals(Json.str(status, "fixed_state"));
    }

    /** {"osr_log": {about: "ComplaintFeedback", about_id, rating 1-5, comment}}: the poster rates a closed ticket once. */
    private Reply rate(Call call) {
        JsonObject entry = Json.child(call.body, "osr_log");
        if (!"ComplaintFeedback".equals(Json.str(entry, "about"))) {
            return Reply.error(422, "Feedback is not valid.");
        }
        JsonObject ticket = visibleTicket(call, Json.str(entry, "about_id"));
        if (ticket == null || Json.num(ticket, "user_id", 0) != call.userId()) {
            return Reply.error(404, "Ticket not found.");
        }
        int rating = Json.num(entry, "rating", 0);
        if (rating < 1 || rating > 5) {
            return Reply.error(422, "Rating must be from 1 to 5.");
        }
        if (!canReopen(call, ticket)) {
            return Reply.error(422, "Only a closed ticket can be rated.");
        }
        if (!call.state.where("complaint_feedbacks", "complaint_id", Json.num(ticket, "id", 0)).isEmpty()) {
            return Reply.error(422, "This ticket is already rated.");
        }
        JsonObject feedback = call.state.insert("complaint_feedbacks", Json.obj("complaint_id", Json.num(ticket, "id", 0),
                "user_id", call.userId(), "rating", rating, "comment", Json.str(entry, "comment"), "created_at", now()));
        return Reply.ok(Json.obj("code", 200, "osr_log", feedback.deepCopy()));
    }

    /** The staff of the user's site, whom a ticket can be assigned to. */
    private Reply assignees(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject user : call.state.where("users", "site_id", siteId(call))) {
            if (isStaff(user)) {
                list.add(Json.pick(user, "id", "firstname", "lastname", "email", "user_type"));
            }
        }
        return Reply.ok(Json.obj("pms_users", list));
    }

    private Reply filterData(Call call) {
        JsonArray statuses = new JsonArray();
        for (JsonObject status : statuses(call)) {
            JsonObject copy = Json.pick(status, "id", "name", "color_code", "fixed_state");
            copy.addProperty("society_id", siteId(call));
            copy.addProperty("active", 1);
            statuses.add(copy);
        }
        JsonArray units = new JsonArray();
        for (JsonObject unit : call.state.where("units", "site_id", siteId(call))) {
            units.add(Json.pick(unit, "id", "unit_name"));
        }
        JsonObject site = call.state.byId("sites", String.valueOf(siteId(call)));
        JsonArray departments = new JsonArray();
        for (JsonObject department : call.state.where("departments", "company_id", Json.num(site, "company_id", 0))) {
            departments.add(Json.pick(department, "id", "department_name"));
        }
        return Reply.ok(Json.obj("statuses", statuses, "units", units, "departments", departments));
    }

    private Reply file(Call call) {
        byte[] bytes = call.state.file(call.path);
        return bytes == null ? Reply.error(404, "No such file.") : Reply.file(bytes, "application/octet-stream");
    }

    private static String fullName(JsonObject user) {
        return user == null ? null : Json.str(user, "firstname") + " " + Json.str(user, "lastname");
    }

    /** A ticket as the app's Complaint model reads it; with logs and feedbacks when shown alone. */
    JsonObject view(Call call, JsonObject ticket, boolean full) {
        State state = call.state;
        JsonObject category = state.byId("helpdesk_categories", Json.str(ticket, "category_id"));
        JsonObject sub = state.byId("helpdesk_sub_categories", Json.str(ticket, "sub_category_id"));
        JsonObject building = state.byId("buildings", Json.str(ticket, "building_id"));
        JsonObject floor = state.byId("floors", Json.str(ticket, "floor_id"));
        JsonObject status = state.byId("helpdesk_statuses", Json.str(ticket, "status_id"));
        JsonObject site = state.byId("sites", Json.str(ticket, "site_id"));
        int urgency = Json.num(ticket, "urgency", 0);
        JsonObject view = Json.obj("id", Json.num(ticket, "id", 0), "id_society", Json.num(ticket, "site_id", 0),
                "id_user", Json.num(ticket, "user_id", 0), "heading", Json.str(ticket, "heading"),
                "text", Json.str(ticket, "heading"), "ticket_number", Json.str(ticket, "ticket_number"),
                "complaint_type", Json.str(ticket, "complaint_type"), "issue_type", Json.str(ticket, "complaint_type"),
                "category_type", category == null ? null : Json.str(category, "name"),
                "sub_category_type", sub == null ? null : Json.str(sub, "name"),
                "building_name", building == null ? null : Json.str(building, "name"),
                "floor_name", floor == null ? null : Json.str(floor, "name"),
                "is_urgent", urgency > 0, "ticket_urgency", urgency == 1 ? "High" : urgency == 2 ? "Medium" : urgency == 3 ? "Low" : null,
                "priority", Json.str(ticket, "priority"),
                "assigned_to", fullName(state.byId("users", Json.str(ticket, "assigned_to"))),
                "posted_by", fullName(state.byId("users", Json.str(ticket, "user_id"))),
                "updated_by", fullName(state.byId("users", Json.str(ticket, "updated_by"))),
                "issue_status", status == null ? null : Json.str(status, "name"),
                "color_code", status == null ? null : Json.str(status, "color_code"),
                "reopen_status", canReopen(call, ticket),
                "reopen_status_id", String.valueOf(firstStatus(call, "reopen")),
                "site_name", site == null ? null : Json.str(site, "name"),
                "created_at", Json.str(ticket, "created_at"), "updated_at", Json.str(ticket, "updated_at"),
                "documents", ticket.get("documents").deepCopy(), "negative_responses", new JsonArray());
        if (full) {
            JsonArray logs = new JsonArray();
            for (JsonObject log : state.where("complaint_logs", "complaint_id", Json.num(ticket, "id", 0))) {
                logs.add(logView(call, log));
            }
            JsonArray feedbacks = new JsonArray();
            for (JsonObject feedback : state.where("complaint_feedbacks", "complaint_id", Json.num(ticket, "id", 0))) {
                feedbacks.add(Json.obj("id", Json.num(feedback, "id", 0), "rating", Json.num(feedback, "rating", 0),
                        "comment", Json.str(feedback, "comment"), "created_at", Json.str(feedback, "created_at"),
                        "log_by", fullName(state.byId("users", Json.str(feedback, "user_id")))));
            }
            view.add("complaint_logs", logs);
            view.add("feedbacks", feedbacks);
        } else {
            view.add("complaint_logs", new JsonArray());
            view.add("feedbacks", new JsonArray());
        }
        return view;
    }

    private JsonObject logView(Call call, JsonObject log) {
        JsonObject status = call.state.byId("helpdesk_statuses", Json.str(log, "complaint_status_id"));
        JsonObject view = Json.obj("id", Json.num(log, "id", 0), "complaint_id", Json.num(log, "complaint_id", 0),
                "complaint_status_id", Json.num(log, "complaint_status_id", 0), "changed_by", Json.num(log, "changed_by", 0),
                "priority", Json.str(log, "priority"), "created_at", Json.str(log, "created_at"),
                "updated_at", Json.str(log, "updated_at"),
                "log_by", fullName(call.state.byId("users", Json.str(log, "changed_by"))),
                "log_status", status == null ? null : Json.str(status, "name"), "log_comment", Json.str(log, "comment"));
        view.add("documents", log.get("documents") == null ? new JsonArray() : log.get("documents").deepCopy());
        return view;
    }
}
