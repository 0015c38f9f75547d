// Stand-in backend (stands in for the app's REST backend): documents. The folders and files of the
// user's unit (unit related attachments) and those common to the user's site, each as a tree of
// folders holding folders and files ("folders", "flat_documents"), and the files themselves.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DocumentArea implements Area {

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/units/unit_related_attachments.json", SIGNED_IN, call -> tree(call, "unit", "unit_id"))
                .get("/pms_common_attachments.json", SIGNED_IN, call -> tree(call, "common", "site_id"))
                .get("/documents/{id}/{name}", OPEN, this::file);
    }

    /** The top level of the scope's documents that belong to the user's unit or site. */
    private Reply tree(Call call, String scope, String owner) {
        String ownerId = Json.str(call.user, owner);
        JsonObject top = level(call, scope, ownerId, null);
        return Reply.ok(top);
    }

    /** The folders (each with its own content) and files directly in the folder (null: the top). */
    private JsonObject level(Call call, String scope, String ownerId, Integer folderId) {
        JsonArray folders = new JsonArray();
        for (JsonObject folder : call.state.where("document_folders", "scope", scope)) {
            if (mine(folder, ownerId) && same(folder, "parent_id", folderId)) {
                JsonObject view = level(call, scope, ownerId, Json.num(folder, "id", 0));
                view.addProperty("id", Json.num(folder, "id", 0));
                view.addProperty("name", Json.str(folder, "name"));
                folders.add(view);
            }
        }
        JsonArray files = new JsonArray();
        for (JsonObject file : call.state.where("documents", "scope", scope)) {
            if (mine(file, ownerId) && same(file, "folder_id", folderId)) {
                files.add(Json.obj("id", Json.num(file, "id", 0), "name", Json.str(file, "name"),
                        "doctype", Json.str(file, "doctype"),
                        "url", call.baseUrl + "/documents/" + Json.num(file, "id", 0) + "/" + Json.str(file, "name")));
            }
        }
        return Json.obj("folders", folders, "flat_documents", files);
    }

    private static boolean mine(JsonObject row, String ownerId) {
        return ownerId != null && ownerId.equals(Json.str(row, "owner_id"));
    }

    private static boolean same(JsonObject row, String key, Integer folderId) {
        return folderId == null ? Json.str(row, key) == null : String.valueOf(folderId).equals(Json.str(row, key));
    }

    private Reply file(Call call) {
        JsonObject file = call.state.byId("documents", call.pathValue("id"));
        if (file == null || !call.pathValue("name").equals(Json.str(file, "name"))) {
            return Reply.error(404, "No such file.");
        }
        return Reply.file(BillsArea.pdf(Json.str(file, "name")), Json.str(file, "doctype"));
    }
}
