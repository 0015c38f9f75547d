// Stand-in backend (stands in for the app's REST backend): assets and inventory. Assets of a site
// with their location and breakdown flag (reported or cleared through PUT), an asset's ticket and
// task counts (from the tickets and task occurrences that name it), inventory items with their
// stock, and the stock movements (consumptions) that add to or take from it.
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AssetArea implements Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/asset_task_occurrences/{assetId}/task_and_tickets_stats.json", SIGNED_IN, this::stats)
                .get("/get_assets_for_breakdown.json", SIGNED_IN, this::assets)
                .get("/pms/assets/{id}.json", SIGNED_IN, this::asset)
                .put("/pms/assets/{id}.json", SIGNED_IN, this::updateBreakdown)
                .get("/pms/inventories.json", SIGNED_IN, this::inventories)
                .get("/pms/inventories/{id}.json", SIGNED_IN, this::inventory)
                .get("/pms/consumptions.json", SIGNED_IN, this::movements)
                .post("/pms/consumptions.json", SIGNED_IN, this::consume);
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    private static String siteId(Call call) {
        return Json.str(call.user, "site_id");
    }

    /** A row of the table at the user's site, or null. */
    private static JsonObject atSite(Call call, String table, String id) {
        JsonObject row = id == null ? null : call.state.byId(table, id);
        return row != null && String.valueOf(Json.str(row, "site_id")).equals(siteId(call)) ? row : null;
    }

    // ---- an asset's tickets and tasks

    /** Counts and lists of the tickets raised for the asset and of its task occurrences, by status. */
    private Reply stats(Call call) {
        JsonObject asset = atSite(call, "pms_assets", call.pathValue("assetId"));
        if (asset == null) {
            return Reply.error(404, "Asset not found.");
        }
        String id = Json.str(asset, "id");
        HelpdeskArea helpdesk = new HelpdeskArea();
        JsonArray total = new JsonArray(), open = new JsonArray(), completed = new JsonArray(), closed = new JsonArray();
        for (JsonObject ticket : call.state.where("complaints", "asset_id", id)) {
            JsonObject view = helpdesk.view(call, ticket, false);
            view.addProperty("asset_id", Json.num(ticket, "asset_id", 0));
            JsonObject status = call.state.byId("helpdesk_statuses", Json.str(ticket, "status_id"));
            String state = status == null ? "pending" : Json.str(status, "fixed_state");
            view.addProperty("current_fixed_state", state);
            total.add(view);
            // completed: work done (closed); closed: done or rejected; open: everything else
            if ("closed".equals(state)) {
                completed.add(view);
            }
            if ("closed".equals(state) || "rejected".equals(state)) {
                closed.add(view);
            } else {
                open.add(view);
            }
        }
        Map<String, JsonArray> tasks = new LinkedHashMap<>();
        for (String key : new String[]{"open", "in_progress", "overdue", "closed", "scheduled"}) {
            tasks.put(key, new JsonArray());
        }
        for (JsonObject task : call.state.where("task_occurrences", "asset_id", id)) {
            String status = TaskArea.status(task);
            String key = "Open".equals(status) ? "open" : TaskArea.WORK_IN_PROGRESS.equals(status) ? "in_progress"
                    : "Overdue".equals(status) ? "overdue" : "Scheduled".equals(status) ? "scheduled" : "closed";
            tasks.get(key).add(TaskArea.view(call, task, false));
        }
        JsonObject body = Json.obj("code", 200, "asset_name", Json.str(asset, "name"),
                "total_tickets_count", total.size(), "open_tickets_count", open.size(),
                "completed_tickets_count", completed.size(), "closed_tickets_count", closed.size(),
                "total_tickets", total, "open_tickets", open, "completed_tickets", completed, "closed_tickets", closed);
        for (Map.Entry<String, JsonArray> list : tasks.entrySet()) {
            body.addProperty(list.getKey() + "_occurrences_count", list.getValue().size());
            body.add(list.getKey() + "_occurrences", list.getValue());
        }
        return Reply.ok(body);
    }

    // ---- breakdowns

    /** The assets of the user's site, each with its breakdown flag. */
    private Reply assets(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject asset : call.state.where("pms_assets", "site_id", siteId(call))) {
            list.add(assetView(call, asset));
        }
        return Reply.ok(Json.obj("code", 200, "asset", list));
    }

    /** One asset by the id its QR code holds; a code that is no asset of the site is not found. */
    private Reply asset(Call call) {
        JsonObject asset = atSite(call, "pms_assets", call.pathValue("id"));
        return asset == null ? Reply.error(404, "Asset not found.") : Reply.ok(Json.obj("asset", assetView(call, asset)));
    }

    /** Body {"pms_asset": {"breakdown": "true"|"false", "breakdown_reason"}}: reports or clears a breakdown. */
    private Reply updateBreakdown(Call call) {
        JsonObject asset = atSite(call, "pms_assets", call.pathValue("id"));
        if (asset == null) {
            return Reply.error(404, "Asset not found.");
        }
        JsonObject given = Json.child(call.body, "pms_asset");
        String flag = Json.str(given, "breakdown");
        if (!"true".equals(flag) && !"false".equals(flag)) {
            return Reply.error(422, "Breakdown must be true or false.");
        }
        boolean breakdown = Json.bool(given, "breakdown");
        asset.addProperty("breakdown", breakdown);
        asset.addProperty("breakdown_reason", breakdown ? Json.str(given, "breakdown_reason") : null);
        asset.addProperty("breakdown_updated_by_id", call.userId());
        asset.addProperty("updated_at", now());
        return Reply.ok(Json.obj("code", 200, "asset", assetView(call, asset)));
    }

    private static JsonObject assetView(Call call, JsonObject asset) {
        JsonObject site = call.state.byId("sites", Json.str(asset, "site_id"));
        JsonObject location = Json.obj("site", name(site), "building", name(call.state.byId("buildings", Json.str(asset, "building_id"))),
                "wing", name(call.state.byId("pms_wings", Json.str(asset, "wing_id"))),
                "area", name(call.state.byId("pms_areas", Json.str(asset, "area_id"))),
                "floor", name(call.state.byId("floors", Json.str(asset, "floor_id"))),
                "room", name(call.state.byId("pms_rooms", Json.str(asset, "room_id"))));
        return Json.obj("id", Json.num(asset, "id", 0), "name", Json.str(asset, "name"),
                "asset_code", Json.str(asset, "asset_code"), "serial_number", Json.str(asset, "serial_number"),
                "model_number", Json.str(asset, "model_number"), "breakdown", Json.bool(asset, "breakdown"),
                "breakdown_reason", Json.str(asset, "breakdown_reason"),
                "created_at", Json.str(asset, "created_at"), "updated_at", Json.str(asset, "updated_at"),
                "location", location);
    }

    private static String name(JsonObject row) {
        return row == null ? null : Json.str(row, "name");
    }

    // ---- inventory

    /** ?q[inventory_type_eq]=: the site's items of that type (every type without it). */
    private Reply inventories(Call call) {
        String type = call.param("q[inventory_type_eq]");
        JsonArray list = new JsonArray();
        for (JsonObject item : call.state.where("pms_inventories", "site_id", siteId(call))) {
            if (type == null || type.equals(Json.str(item, "inventory_type"))) {
                list.add(itemView(item));
            }
        }
        return Reply.ok(Json.obj("code", 200, "inventories", list));
    }

    private Reply inventory(Call call) {
        JsonObject item = atSite(call, "pms_inventories", call.pathValue("id"));
        return item == null ? Reply.error(404, "Inventory not found.") : Reply.ok(itemView(item));
    }

    private static JsonObject itemView(JsonObject item) {
        return Json.obj("id", Json.num(item, "id", 0), "asset_id", item.has("asset_id") ? Json.num(item, "asset_id", 0) : null,
                "name", Json.str(item, "name"), "code", Json.str(item, "code"), "quantity", quantity(item),
                "active", true, "created_at", Json.str(item, "created_at"), "updated_at", Json.str(item, "updated_at"),
                "min_stock_level", Json.str(item, "min_stock_level"));
    }

    private static double quantity(JsonObject row) {
        String text = Json.str(row, "quantity");
        return text == null ? 0 : Double.parseDouble(text);
    }

    /**
     * Body {"pms_consumption": {resource_id, resource_type, difference, move_type "plus"|"minus", ...}}:
     * adds to or takes from the item's stock and keeps the movement. Consuming more than the stock
     * is refused.
     */
    private Reply consume(Call call) {
        JsonObject given = Json.child(call.body, "pms_consumption");
        if (!"Pms::Inventory".equals(Json.str(given, "resource_type"))) {
            return Reply.error(422, "Resource type is not valid.");
        }
        JsonObject item = atSite(call, "pms_inventories", Json.str(given, "resource_id"));
        if (item == null) {
            return Reply.error(404, "Inventory not found.");
        }
        double difference;
        try {
            difference = Double.parseDouble(String.valueOf(Json.str(given, "difference")));
        } catch (NumberFormatException e) {
            difference = 0;
        }
        String moveType = Json.str(given, "move_type");
        if (difference <= 0 || (!"plus".equals(moveType) && !"minus".equals(moveType))) {
            return Reply.error(422, "Give a quantity above zero to add or consume.");
        }
        // two decimals, as the app allows
        difference = Math.round(difference * 100) / 100.0;
        double opening = quantity(item);
        if ("minus".equals(moveType) && difference > opening) {
            return Reply.error(422, "Consumption cannot be greater than stock");
        }
        double closing = Math.round(("plus".equals(moveType) ? opening + difference : opening - difference) * 100) / 100.0;
        item.addProperty("quantity", closing);
        item.addProperty("updated_at", now());
        JsonObject movement = Json.obj("resource_id", Json.num(item, "id", 0), "resource_type", "Pms::Inventory",
                "opening", opening, "difference", difference, "closing", closing, "move_type", moveType,
                "inventory_wastage_type", Json.str(given, "inventory_wastage_type"),
                "inventory_wastage_reason", Json.str(given, "inventory_wastage_reason"),
                "user_id", call.userId(), "created_at", now(), "updated_at", now());
        call.state.insert("pms_consumptions", movement);
        return Reply.ok(movementView(call, movement));
    }

    /**
     * ?q[resource_type_eq]=Pms::Inventory&q[resource_id_eq]=: the item's movements grouped by month,
     * oldest month first, as a JSON array.
     */
    private Reply movements(Call call) {
        JsonObject item = atSite(call, "pms_inventories", call.param("q[resource_id_eq]"));
        if (!"Pms::Inventory".equals(call.param("q[resource_type_eq]")) || item == null) {
            return Reply.error(404, "Inventory not found.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject movement : call.state.where("pms_consumptions", "resource_id", Json.str(item, "id"))) {
            rows.add(movementView(call, movement));
        }
        rows.sort((a, b) -> Json.str(a, "created_at").compareTo(Json.str(b, "created_at")));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String month = OffsetDateTime.parse(Json.str(row, "created_at"), TIME).format(MONTH);
            months.computeIfAbsent(month, name -> new JsonArray()).add(row);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> month : months.entrySet()) {
            list.add(Json.obj("month", month.getKey(), "consumptions", month.getValue()));
        }
        return Reply.file(list.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A movement as the app reads it; a starting one is dated months_ago months back, on its day. */
    private static JsonObject movementView(Call call, JsonObject movement) {
        String createdAt = Json.str(movement, "created_at");
        if (createdAt == null) {
            LocalDate month = LocalDate.now().minusMonths(Json.num(movement, "months_ago", 0));
            LocalDate day = month.withDayOfMonth(Math.min(Json.num(movement, "day", 1), month.lengthOfMonth()));
            createdAt = day.atTime(10, 0).atOffset(ZoneOffset.UTC).format(TIME);
        }
        JsonObject user = call.state.byId("users", Json.str(movement, "user_id"));
        return Json.obj("id", Json.num(movement, "id", 0), "resource_id", Json.num(movement, "resource_id", 0),
                "resource_type", Json.str(movement, "resource_type"), "opening", quantity(Json.obj("quantity", Json.str(movement, "opening"))),
                "difference", quantity(Json.obj("quantity", Json.str(movement, "difference"))),
                "closing", quantity(Json.obj("quantity", Json.str(movement, "closing"))),
                "user_id", Json.num(movement, "user_id", 0), "move_type", Json.str(movement, "move_type"),
                "created_at", createdAt, "updated_at", createdAt,
                "user_full_name", user == null ? null : Json.str(user, "firstname") + " " + Json.str(user, "lastname"));
    }
}
