// Stand-in backend (stands in for the app's REST backend): daily tasks. Task occurrences (a
// checklist due on an asset or a service on a day, "task_occurrences") are listed per day, per
// asset, as open tasks, by filters and by status; an occurrence's status follows its day
// (Scheduled, Open, Overdue) until it is started (Work In Progress) and its checklist form is
// submitted (Closed, or Partially Closed when a required answer is missing). Closing texts each
// supervisor of the task a one-time code, which verifies the task. A day is stored as an offset
// from today ("day_offset"), so the starting data fits any day. Also the site's location tree for
// the filters and the printable job sheet.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class TaskArea implements Area {
    static final String WORK_IN_PROGRESS = "Work In Progress";
    static final String CLOSED = "Closed";
    static final String PARTIALLY_CLOSED = "Partially Closed";
    private static final String BASE = "/pms/asset_task_occurrences";

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/all_tasks_listing.json", SIGNED_IN, this::dayTasks)
                .get("/open_tasks_listing.json", SIGNED_IN, this::openTasks)
                .get(BASE + "/all_admin_tasks.json", SIGNED_IN, this::assetTasks)
                .post(BASE + "/all_tasks.json", SIGNED_IN, this::filteredTasks)
                .get(BASE + "/open_and_overdue_tasks.json", SIGNED_IN, this::tasksByStatus)
                .get("/pms/sites/filtered_data.json", SIGNED_IN, this::locationTree)
                .get(BASE + "/{file}", SIGNED_IN, this::details)
                .get(BASE + "/{id}/start_task.json", SIGNED_IN, this::start)
                .get(BASE + "/{id}/job_sheet", OPEN, this::jobSheet)
                .get(BASE + "/{id}/question_form", SIGNED_IN, this::questionForm)
                .post(BASE + "/{id}/question_form", SIGNED_IN, this::submitForm)
                .post(BASE + "/{id}/verify_task.json", SIGNED_IN, this::verify);
    }

    // ---- lists

    /** ?q[start_date_on_eq]=yyyy-M-d: the user's tasks of that day. */
    private Reply dayTasks(Call call) {
        LocalDate day = parseDay(call.param("q[start_date_on_eq]"));
        if (day == null) {
            return Reply.error(422, "Give the day as q[start_date_on_eq]=yyyy-mm-dd.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : visible(call)) {
            if (day.equals(dayOf(task))) {
                found.add(task);
            }
        }
        return page(call, "asset_task_occurrences", found);
    }

    /** The user's tasks due today or earlier and not yet closed (?asset_id= narrows to one asset). */
    private Reply openTasks(Call call) {
        String assetId = call.param("asset_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : visible(call)) {
            if (!dayOf(task).isAfter(LocalDate.now()) && !isClosed(status(task))
                    && (assetId == null || assetId.equals(Json.str(task, "asset_id")))) {
                found.add(task);
            }
        }
        return page(call, "asset_task_occurrences", found);
    }

    /** ?asset_id=: every task of the asset at the admin's site, any day and status. */
    private Reply assetTasks(Call call) {
        if (!isAdmin(call.user)) {
            return Reply.error(403, "Only administrators can list all tasks of an asset.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : visible(call)) {
            if (Json.str(task, "asset_id") != null && Json.str(task, "asset_id").equals(call.param("asset_id"))) {
                found.add(task);
            }
        }
        return page(call, "asset_task_occurrences", found);
    }

    /** Body {"q": {...}}: the user's tasks matching every filter given; an empty list filters nothing. */
    private Reply filteredTasks(Call call) {
        JsonObject q = Json.child(call.body, "q");
        LocalDate day = parseDay(Json.str(q, "start_date_on_eq"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : visible(call)) {
            boolean asset = "Asset".equals(Json.str(task, "task_of"));
            String prefix = asset ? "task_asset_pms_" : "task_service_";
            if ((day == null || day.equals(dayOf(task)))
                    && allows(q, "custom_form_schedule_type_in", Json.str(checklist(call, task), "schedule_type"))
                    && allows(q, "task_task_of_in", "Pms::" + Json.str(task, "task_of"))
                    && allows(q, "task_status_in", status(task))
                    && allows(q, prefix + "building_id_in", Json.str(task, "building_id"))
                    && allows(q, prefix + "wing_id_in", name(call, "pms_wings", Json.str(task, "wing_id")))
                    && allows(q, prefix + "area_id_in", name(call, "pms_areas", Json.str(task, "area_id")))
                    && allows(q, prefix + "floor_id_in", Json.str(task, "floor_id"))
                    && allows(q, prefix + "room_id_in", Json.str(task, "room_id"))) {
                found.add(task);
            }
        }
        return page(call, "asset_task_occurrences", found);
    }

    /** ?q[task_status_eq]=: the count of the user's tasks in each status, and those in the one asked. */
    private Reply tasksByStatus(Call call) {
        String wanted = call.param("q[task_status_eq]");
        int open = 0, inProgress = 0, overdue = 0, closed = 0, partiallyClosed = 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : visible(call)) {
            String status = status(task);
            if ("Open".equals(status)) {
                open++;
            } else if (WORK_IN_PROGRESS.equals(status)) {
                inProgress++;
            } else if ("Overdue".equals(status)) {
                overdue++;
            } else if (CLOSED.equals(status)) {
                closed++;
            } else if (PARTIALLY_CLOSED.equals(status)) {
                partiallyClosed++;
            }
            if (status.equals(wanted)) {
                found.add(task);
            }
        }
        JsonObject body = pageBody(call, "occurrences", found);
        body.addProperty("open_occurrences_count", open);
        body.addProperty("in_progress_occurrences_count", inProgress);
        body.addProperty("overdue_occurrences_count", overdue);
        body.addProperty("closed_occurrences_count", closed);
        body.addProperty("partially_closed_occurrences_count", partiallyClosed);
        return Reply.ok(body);
    }

    /** The user's site as buildings > wings > areas > floors (those of the area's building) > rooms. */
    private Reply locationTree(Call call) {
        JsonArray buildings = new JsonArray();
        for (JsonObject building : call.state.where("buildings", "site_id", Json.str(call.user, "site_id"))) {
            JsonArray wings = new JsonArray();
            for (JsonObject wing : call.state.where("pms_wings", "building_id", Json.str(building, "id"))) {
                JsonArray areas = new JsonArray();
                for (JsonObject area : call.state.where("pms_areas", "wing_id", Json.str(wing, "id"))) {
                    JsonArray floors = new JsonArray();
                    for (JsonObject floor : call.state.where("floors", "building_id", Json.str(building, "id"))) {
                        JsonArray rooms = new JsonArray();
                        for (JsonObject room : call.state.where("pms_rooms", "floor_id", Json.str(floor, "id"))) {
                            rooms.add(Json.pick(room, "id", "name"));
                        }
                        floors.add(Json.obj("id", Json.num(floor, "id", 0), "name", Json.str(floor, "name"), "rooms", rooms));
                    }
                    areas.add(Json.obj("id", Json.num(area, "id", 0), "name", Json.str(area, "name"), "floors", floors));
                }
                wings.add(Json.obj("id", Json.num(wing, "id", 0), "name", Json.str(wing, "name"), "areas", areas));
            }
            buildings.add(Json.obj("id", Json.num(building, "id", 0), "name", Json.str(building, "name"), "wings", wings));
        }
        return Reply.ok(Json.obj("code", 200, "buildings", buildings));
    }

    // ---- one task

    /** GET .../{id}.json: the task with its checklist questions, answers and supervisors. */
    private Reply details(Call call) {
        String file = call.pathValue("file");
        if (!file.endsWith(".json")) {
            return Reply.error(404, "No such endpoint: GET " + call.path);
        }
        JsonObject task = find(call, file.substring(0, file.length() - ".json".length()));
        return task == null ? Reply.error(404, "Task not found.") : Reply.ok(view(call, task, true));
    }

    /** Checks the assignee in: the task goes to Work In Progress from its start time. */
    private Reply start(Call call) {
        JsonObject task = find(call, call.pathValue("id"));
        if (task == null) {
            return Reply.error(404, "Task not found.");
        }
        String status = status(task);
        if (isClosed(status) || WORK_IN_PROGRESS.equals(status)) {
            return Reply.error(422, "This task has already been started.");
        }
        if ("Scheduled".equals(status)) {
            return Reply.error(422, "This task is scheduled for a later day.");
        }
        if (!isAdmin(call.user) && !assignees(task).contains(call.userId())) {
            return Reply.error(403, "This task is not assigned to you.");
        }
        task.addProperty("status", WORK_IN_PROGRESS);
        task.addProperty("started_at", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        task.addProperty("started_by_id", call.userId());
        return Reply.ok(Json.obj("code", 200, "message", "Task started.", "task_status", WORK_IN_PROGRESS));
    }

    /** The printable job sheet of the task, as HTML; the app fetches it without its token. */
    private Reply jobSheet(Call call) {
        JsonObject task = call.state.byId("task_occurrences", call.pathValue("id"));
        if (task == null) {
            return Reply.error(404, "Task not found.");
        }
        JsonObject view = view(call, task, true);
        StringBuilder html = new StringBuilder("<html><head><title>Job sheet</title>"
                + "<script>window.print && console.log('job sheet');</script></head><body>");
        html.append("<h3>Job sheet #").append(Json.str(view, "id")).append("</h3><table>");
        for (String key : new String[]{"checklist", "asset", "asset_code", "asset_path", "start_date",
                "task_status", "task_start_time", "task_end_time", "assigned_to_name"}) {
            html.append("<tr><th>").append(key).append("</th><td>").append(escape(Json.str(view, key))).append("</td></tr>");
        }
        html.append("</table><ol>");
        JsonArray answers = answers(task);
        JsonArray questions = questions(call, task);
        for (int i = 0; i < questions.size(); i++) {
            JsonObject answer = i < answers.size() ? answers.get(i).getAsJsonObject() : new JsonObject();
            html.append("<li>").append(escape(Json.str(questions.get(i).getAsJsonObject(), "label"))).append(": ")
                    .append(escape(firstValue(answer))).append("</li>");
        }
        html.append("</ol></body></html>");
        return Reply.file(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** The checklist form the app shows in its web view; it posts its answers back as JSON. */
    private Reply questionForm(Call call) {
        JsonObject task = find(call, call.pathValue("id"));
        if (task == null) {
            return Reply.error(404, "Task not found.");
        }
        StringBuilder html = new StringBuilder("<html><body><h5>")
                .append(escape(Json.str(checklist(call, task), "name"))).append("</h5><form id=\"checklist\">");
        JsonArray questions = questions(call, task);
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            html.append("<label>").append(escape(Json.str(question, "label"))).append("<input name=\"")
                    .append(escape(Json.str(question, "name"))).append("\"")
                    .append("true".equals(Json.str(question, "required")) ? " required" : "").append("></label><br>");
        }
        html.append("<button type=\"submit\">Submit</button></form><script>")
                .append("document.getElementById('checklist').onsubmit=function(e){e.preventDefault();var a={};")
                .append("new FormData(e.target).forEach(function(v,k){a[k]=v;});")
                .append("fetch(location.pathname+'?token=").append(call.token).append("',{method:'POST',")
                .append("headers:{'Content-Type':'application/json'},body:JSON.stringify({answers:a})})")
                .append(".then(function(){document.body.innerHTML='<h5>Submitted</h5>';});};</script></body></html>");
        return Reply.file(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /**
     * Body {"answers": {name: value}}: stores the answers and closes the started task (Partially
     * Closed when a required question has no answer); each supervisor is texted a code to verify it.
     */
    private Reply submitForm(Call call) {
        JsonObject task = find(call, call.pathValue("id"));
        if (task == null) {
            return Reply.error(404, "Task not found.");
        }
        if (!WORK_IN_PROGRESS.equals(status(task))) {
            return Reply.error(422, "Check in to the task before filling in its checklist.");
        }
        JsonObject given = Json.child(call.body, "answers");
        JsonArray answers = new JsonArray();
        boolean complete = true;
        for (JsonElement element : questions(call, task)) {
            JsonObject question = element.getAsJsonObject();
            String value = Json.str(given, Json.str(question, "name"));
            if (Json.isBlank(value) && "true".equals(Json.str(question, "required"))) {
                complete = false;
            }
            JsonObject answer = Json.pick(question, "type", "label", "name", "required");
            answer.add("userData", Json.element(List.of(Json.isBlank(value) ? "" : value.trim())));
            answers.add(answer);
        }
        task.add("answers", answers);
        task.addProperty("status", complete ? CLOSED : PARTIALLY_CLOSED);
        task.addProperty("ended_at", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        for (JsonObject supervisor : supervisors(call, task)) {
            call.state.sendCode("task_verify:" + Json.str(task, "id"), Json.str(supervisor, "mobile"));
        }
        return Reply.ok(Json.obj("code", 200, "message", "Checklist submitted.", "task_status", status(task)));
    }

    /** Body {"supervisor_id", "otp"}: the code texted to that supervisor verifies the closed task. */
    private Reply verify(Call call) {
        JsonObject task = find(call, call.pathValue("id"));
        if (task == null) {
            return Reply.error(404, "Task not found.");
        }
        if (!isClosed(status(task))) {
            return Reply.error(422, "Only a closed task can be verified.");
        }
        JsonObject supervisor = null;
        for (JsonObject candidate : supervisors(call, task)) {
            if (Json.str(candidate, "id").equals(Json.str(call.body, "supervisor_id"))) {
                supervisor = candidate;
            }
        }
        if (supervisor == null) {
            return Reply.error(422, "Choose one of the task's supervisors.");
        }
        if (!call.state.useCode("task_verify:" + Json.str(task, "id"), Json.str(supervisor, "mobile"), Json.str(call.body, "otp"))) {
            return Reply.error(422, "The OTP is not valid.");
        }
        String at = LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        task.addProperty("verified", true);
        task.addProperty("verified_by_id", Json.num(supervisor, "id", 0));
        task.addProperty("verified_at", at);
        return Reply.ok(Json.obj("code", 200, "message", "Task verified.", "task_verified", true,
                "task_approved_by_id", Json.num(supervisor, "id", 0), "task_approved_at", at));
    }

    // ---- helpers

    /** Tasks at the user's site; a technician sees only the tasks assigned to them. */
    private static List<JsonObject> visible(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : call.state.where("task_occurrences", "site_id", Json.str(call.user, "site_id"))) {
            if (isAdmin(call.user) || assignees(task).contains(call.userId())) {
                found.add(task);
            }
        }
        found.sort((a, b) -> dayOf(a).compareTo(dayOf(b)) != 0 ? dayOf(a).compareTo(dayOf(b))
                : String.valueOf(Json.str(a, "time")).compareTo(String.valueOf(Json.str(b, "time"))));
        return found;
    }

    private static JsonObject find(Call call, String id) {
        for (JsonObject task : visible(call)) {
            if (Json.str(task, "id").equals(id)) {
                return task;
            }
        }
        return null;
    }

    private static boolean isAdmin(JsonObject user) {
        String type = Json.str(user, "user_type");
        return "pms_admin".equals(type) || "pms_organization_admin".equals(type) || "pms_occupant_admin".equals(type);
    }

    private static List<Integer> assignees(JsonObject task) {
        List<Integer> ids = new ArrayList<>();
        if (task.has("assigned_to_ids")) {
            for (JsonElement id : task.getAsJsonArray("assigned_to_ids")) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    private static List<JsonObject> supervisors(Call call, JsonObject task) {
        List<JsonObject> found = new ArrayList<>();
        if (task.has("supervisor_ids")) {
            for (JsonElement id : task.getAsJsonArray("supervisor_ids")) {
                JsonObject user = call.state.byId("users", id.getAsInt());
                if (user != null) {
                    found.add(user);
                }
            }
        }
        return found;
    }

    private static LocalDate dayOf(JsonObject task) {
        return LocalDate.now().plusDays(Json.num(task, "day_offset", 0));
    }

    /** The stored status once started; before that Scheduled, Open or Overdue by the task's day. */
    static String status(JsonObject task) {
        String stored = Json.str(task, "status");
        if (stored != null) {
            return stored;
        }
        int compared = dayOf(task).compareTo(LocalDate.now());
        return compared > 0 ? "Scheduled" : compared == 0 ? "Open" : "Overdue";
    }

    private static boolean isClosed(String status) {
        return CLOSED.equals(status) || PARTIALLY_CLOSED.equals(status);
    }

    /** A day as the app writes it, "2024-5-7" or "2024-05-07"; null when it is not one. */
    private static LocalDate parseDay(String text) {
        try {
            String[] parts = text.trim().split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when the filter is absent or empty, or lists the value. */
    private static boolean allows(JsonObject q, String key, String value) {
        JsonElement listed = q.get(key);
        if (listed == null || !listed.isJsonArray() || listed.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement item : listed.getAsJsonArray()) {
            if (!item.isJsonNull() && item.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String name(Call call, String table, String id) {
        JsonObject row = id == null ? null : call.state.byId(table, id);
        return row == null ? null : Json.str(row, "name");
    }

    private static JsonObject checklist(Call call, JsonObject task) {
        JsonObject checklist = call.state.byId("task_checklists", Json.str(task, "checklist_id"));
        return checklist == null ? new JsonObject() : checklist;
    }

    private static JsonArray questions(Call call, JsonObject task) {
        JsonObject checklist = checklist(call, task);
        return checklist.has("questions") ? checklist.getAsJsonArray("questions") : new JsonArray();
    }

    private static JsonArray answers(JsonObject task) {
        return task.has("answers") ? task.getAsJsonArray("answers") : new JsonArray();
    }

    private static String firstValue(JsonObject answer) {
        JsonElement values = answer.get("userData");
        return values != null && values.isJsonArray() && values.getAsJsonArray().size() > 0
                ? values.getAsJsonArray().get(0).getAsString() : "";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One page (?page=, from 1, ?per_page=, 20 by default) of the rows, under the key. */
    private static Reply page(Call call, String key, List<JsonObject> rows) {
        return Reply.ok(pageBody(call, key, rows));
    }

    private static JsonObject pageBody(Call call, String key, List<JsonObject> rows) {
        int page = Math.max(1, parseInt(call.param("page"), 1));
        int perPage = Math.max(1, parseInt(call.param("per_page"), 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < rows.size() && i < page * perPage; i++) {
            items.add(view(call, rows.get(i), false));
        }
        return Json.obj("code", 200, key, items, "total_count", rows.size(), "current_page", page);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A task as the app's occurrence model reads it; the details add questions and answers. */
    static JsonObject view(Call call, JsonObject task, boolean details) {
        JsonObject checklist = checklist(call, task);
        JsonObject site = call.state.byId("sites", Json.str(task, "site_id"));
        LocalDate day = dayOf(task);
        String time = Json.str(task, "time") == null ? "09:00" : Json.str(task, "time");
        String startDate = LocalDateTime.of(day, java.time.LocalTime.parse(time))
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", java.util.Locale.ENGLISH));
        List<String> names = new ArrayList<>();
        for (Integer id : assignees(task)) {
            JsonObject user = call.state.byId("users", id);
            if (user != null) {
                names.add(Json.str(user, "firstname") + " " + Json.str(user, "lastname"));
            }
        }
        JsonArray supervisors = new JsonArray();
        for (JsonObject supervisor : supervisors(call, task)) {
            supervisors.add(Json.pick(supervisor, "id", "firstname", "lastname"));
        }
        JsonObject view = Json.obj("id", Json.num(task, "id", 0), "task_id", Json.num(task, "id", 0),
                "checklist", Json.str(checklist, "name"), "schedule_type", Json.str(checklist, "schedule_type"),
                "asset", Json.str(task, "asset"), "asset_code", Json.str(task, "asset_code"),
                "asset_path", Json.str(task, "asset_path"), "site_name", site == null ? null : Json.str(site, "name"),
                "company_id", Json.num(task, "company_id", 1), "scan_type", Json.str(task, "scan_type"),
                "grace_time", Json.str(task, "grace_time"), "start_date", startDate,
                "assigned_to_id", assignees(task), "assigned_to_name", String.join(", ", names),
                "supervisors", supervisors, "task_status", status(task),
                "task_start_time", Json.str(task, "started_at"), "task_end_time", Json.str(task, "ended_at"),
                "overdue_task_start_status", true, "task_verified", Json.bool(task, "verified"),
                "task_approved_by_id", task.has("verified_by_id") ? Json.num(task, "verified_by_id", 0) : null,
                "task_approved_at", Json.str(task, "verified_at"));
        if (task.has("asset_id")) {
            view.addProperty("asset_id", Json.num(task, "asset_id", 0));
        }
        for (String key : new String[]{"latitude", "longitude", "geofence_range"}) {
            if (task.has(key)) {
                view.addProperty(key, Double.parseDouble(Json.str(task, key)));
            }
        }
        if (task.has("started_at") && task.has("ended_at")) {
            long minutes = ChronoUnit.MINUTES.between(OffsetDateTime.parse(Json.str(task, "started_at")),
                    OffsetDateTime.parse(Json.str(task, "ended_at")));
            view.addProperty("time_log", String.format("%02d:%02d", minutes / 60, minutes % 60));
        }
        if (details) {
            view.add("checklist_questions", questions(call, task).deepCopy());
            view.add("checklist_responses", answers(task).deepCopy());
        }
        return view;
    }
}
