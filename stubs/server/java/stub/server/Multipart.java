// Stand-in backend (stands in for the app's REST backend): reads a multipart/form-data body into
// the JSON body the handlers see. A text part becomes a member (a name ending in "[]" collects an
// array); a file part is kept with State.putFile under /uploads/files/ and becomes an object with
// its file name, content type and path.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Splits the raw body at "--" plus the boundary taken from the content type and stops at a
 * delimiter followed by "--". Each part's headers end at the first blank line, and its content
 * ends two bytes (the line break) before the next delimiter. A part with no quoted name is
 * skipped. Names are matched only in the exact form '; name="…"'.
 */
final class Multipart {
    private Multipart() {
    }

    static boolean is(String contentType) {
        return contentType != null && contentType.toLowerCase().startsWith("multipart/form-data");
    }

    static JsonObject parse(byte[] raw, String contentType, State state) {
        JsonObject body = new JsonObject();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return body;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < raw.length && raw[partStart] == '-' && raw[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(raw, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), partStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(raw, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                add(body, headers, content, state);
            }
            start = next;
        }
        return body;
    }

    private static void add(JsonObject body, String headers, byte[] content, State state) {
        String name = header(headers, "name");
        if (name == null) {
            return;
        }
        String fileName = header(headers, "filename");
        JsonElement value;
        if (fileName != null) {
            String path = "/uploads/files/" + System.nanoTime() + "/" + fileName;
            state.putFile(path, content);
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            value = Json.obj("filename", fileName, "content_type", type, "path", path, "size", content.length);
        } else {
            value = Json.element(new String(content, StandardCharsets.UTF_8));
        }
        if (name.endsWith("[]")) {
            String key = name.substring(0, name.length() - 2);
            if (!body.has(key) || !body.get(key).isJsonArray()) {
                body.add(key, new JsonArray());
            }
            body.getAsJsonArray(key).add(value);
        } else {
            body.add(name, value);
        }
    }

    private static String header(String headers, String key) {
        String marker = key + "=\"";
        int at = headers.indexOf("; " + marker);
        if (at < 0) {
            return null;
        }
        int from = at + 2 + marker.length();
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
