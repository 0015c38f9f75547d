package app.num.lockated_pms.helpdesk;

import app.num.lockated_pms.Screens;

import com.google.gson.JsonObject;

import stub.server.State;

/** What the helpdesk tests share: waiting for the server's replies and a ticket the server holds. */
public final class HelpdeskScreens extends Screens {
    private HelpdeskScreens() {
    }

    /** A ticket as POST /pms/admin/complaints.json stores it, posted by the user at site 11. */
    public static JsonObject ticket(State state, int userId, String heading, int statusId) {
        JsonObject row = new JsonObject();
        row.addProperty("site_id", 11);
        row.addProperty("user_id", userId);
        row.addProperty("heading", heading);
        row.addProperty("complaint_type", "Complaint");
        row.addProperty("category_id", 1);
        row.addProperty("sub_category_id", 11);
        row.addProperty("building_id", 101);
        row.addProperty("floor_id", 1002);
        row.addProperty("urgency", 1);
        row.addProperty("status_id", statusId);
        row.addProperty("assigned_to", 0);
        row.addProperty("created_at", "2024-05-02T10:15:00.000+05:30");
        row.addProperty("updated_at", "2024-05-02T10:15:00.000+05:30");
        row.addProperty("updated_by", userId);
        row.add("documents", new com.google.gson.JsonArray());
        state.insert("complaints", row);
        row.addProperty("ticket_number", "11-" + row.get("id").getAsInt());
        return row;
    }
}
