// Stand-in backend (stands in for the app's REST backend): notices. The notices of the user's site
// (newest first), one notice, each marked read for the user once a read for it is posted
// (notice_reads.json), and the notices' attached files.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Answers only for notices of the signed-in user's site that are active; any other id gives 404.
 * The list walks the site's rows backwards, so the newest comes first. Each notice gets has_read
 * for this user and per-document download addresses. Posting a read again returns the existing
 * row. A served document is a generated PDF, not stored bytes.
 */
final class NoticeArea implements Area {

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/noticeboards.json", SIGNED_IN, this::notices)
                .get("/pms/noticeboards/{id}.json", SIGNED_IN, this::notice)
                .post("/notice_reads.json", SIGNED_IN, this::read)
                .get("/noticeboard_documents/{id}/{name}", OPEN, this::file);
    }

    /** The notice as the app reads it: has_read for the user, attachments at the server's address. */
    private static JsonObject view(Call call, JsonObject notice) {
        JsonObject view = notice.deepCopy();
        view.remove("site_id");
        int id = Json.num(notice, "id", 0);
        boolean read = false;
        for (JsonObject row : call.state.where("notice_reads", "noticeboard_id", id)) {
            read |= Json.num(row, "user_id", -1) == call.userId();
        }
        view.addProperty("has_read", read);
        JsonArray documents = new JsonArray();
        for (JsonElement element : notice.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject().deepCopy();
            document.addProperty("document", call.baseUrl + "/noticeboard_documents/" + Json.num(document, "id", 0)
                    + "/" + Json.str(document, "file_name"));
            document.remove("file_name");
            documents.add(document);
        }
        view.add("documents", documents);
        return view;
    }

    private static JsonObject ownNotice(Call call, Object id) {
        JsonObject notice = call.state.byId("noticeboards", id);
        return notice == null || Json.num(notice, "site_id", -1) != Json.num(call.user, "site_id", 0)
                || !Json.bool(notice, "active") ? null : notice;
    }

    private Reply notices(Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = call.state.where("noticeboards", "site_id", Json.num(call.user, "site_id", 0));
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (Json.bool(rows.get(i), "active")) {
                list.add(view(call, rows.get(i)));
            }
        }
        return Reply.ok(Json.obj("noticeboards", list));
    }

    private Reply notice(Call call) {
        JsonObject notice = ownNotice(call, call.pathValue("id"));
        return notice == null ? Reply.error(404, "Notice not found.") : Reply.ok(view(call, notice));
    }

    /** {"notice_read":{"noticeboard_id","user_id"}}: the signed-in user has read the notice (once). */
    private Reply read(Call call) {
        JsonObject read = Json.child(call.body, "notice_read");
        JsonObject notice = ownNotice(call, Json.str(read, "noticeboard_id"));
        if (notice == null) {
            return Reply.error(404, "Notice not found.");
        }
        if (Json.num(read, "user_id", -1) != call.userId()) {
            return Reply.error(403, "A notice can only be marked read by its reader.");
        }
        int id = Json.num(notice, "id", 0);
        for (JsonObject row : call.state.where("notice_reads", "noticeboard_id", id)) {
            if (Json.num(row, "user_id", -1) == call.userId()) {
                return Reply.ok(row.deepCopy());
            }
        }
        return Reply.ok(call.state.insert("notice_reads", Json.obj("noticeboard_id", id, "user_id", call.userId())).deepCopy());
    }

    private Reply file(Call call) {
        for (JsonObject notice : call.state.all("noticeboards")) {
            for (JsonElement element : notice.getAsJsonArray("documents")) {
                JsonObject document = element.getAsJsonObject();
                if (call.pathValue("id").equals(Json.str(document, "id")) && call.pathValue("name").equals(Json.str(document, "file_name"))) {
                    return Reply.file(BillsArea.pdf(Json.str(notice, "notice_heading") + ": " + Json.str(document, "file_name")),
                            Json.str(document, "doctype"));
                }
            }
        }
        return Reply.error(404, "No such file.");
    }
}
