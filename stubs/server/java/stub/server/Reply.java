// Stand-in backend (stands in for the app's REST backend): what a handler answers, a status with a
// JSON body (or raw bytes, for a served file).
package stub.server;

import com.google.gson.JsonObject;

public final class Reply {
    final int status;
    final JsonObject body;
    final byte[] bytes;
    final String contentType;

    private Reply(int status, JsonObject body, byte[] bytes, String contentType) {
        this.status = status;
        this.body = body;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static Reply ok(JsonObject body) {
        return new Reply(200, body, null, "application/json; charset=utf-8");
    }

    /** An HTTP error with the {"code", "error"} body the app's error handling reads. */
    public static Reply error(int status, String message) {
        return new Reply(status, Json.obj("code", status, "error", message), null,
                "application/json; charset=utf-8");
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, null, bytes, contentType);
    }
}
