// Stand-in backend (stands in for the app's REST backend): its in-memory store. It starts from the
// one data file (stubs/server/data.json): every top-level array is a table of rows, "sessions" the
// sessions open from the start (token: user id), every other member a section (e.g. "roles").
// Handlers read and change the rows; sessions, the text messages sent to phones (with their
// one-time codes) and uploaded files live here too.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonElement> sections = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static State load(Path dataFile) throws IOException {
        State state = new State();
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> member : data.entrySet()) {
            if (member.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : member.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                state.tables.put(member.getKey(), rows);
            } else if (member.getKey().equals("sessions")) {
                for (Map.Entry<String, JsonElement> session : member.getValue().getAsJsonObject().entrySet()) {
                    state.sessions.put(session.getKey(), session.getValue().getAsInt());
                }
            } else {
                state.sections.put(member.getKey(), member.getValue());
            }
        }
        return state;
    }

    // ---- rows

    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(tables.computeIfAbsent(table, name -> new ArrayList<>()));
    }

    /** Rows whose member equals the value, compared as text (11 and "11" match). */
    public synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : all(table)) {
            String member = Json.str(row, key);
            if (member != null && value != null && member.equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JsonObject first(String table, String key, Object value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject byId(String table, Object id) {
        return first(table, "id", id);
    }

    /** Stores the row under the next free id and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int next = 1;
        for (JsonObject existing : all(table)) {
            next = Math.max(next, Json.num(existing, "id", 0) + 1);
        }
        row.addProperty("id", next);
        tables.computeIfAbsent(table, name -> new ArrayList<>()).add(row);
        return row;
    }

    public synchronized JsonElement section(String name) {
        return sections.get(name);
    }

    // ---- users and sessions

    /** The user whose email (any case) or mobile number is the given text. */
    public synchronized JsonObject userByLogin(String login) {
        if (Json.isBlank(login)) {
            return null;
        }
        String wanted = login.trim();
        for (JsonObject user : all("users")) {
            if (wanted.equalsIgnoreCase(Json.str(user, "email")) || wanted.equals(Json.str(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** Starts a session for the user and returns its token (the app's "spree_api_key"). */
    public synchronized String issueToken(JsonObject user) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        sessions.put(token.toString(), Json.num(user, "id", 0));
        return token.toString();
    }

    public synchronized JsonObject userForToken(String token) {
        Integer userId = token == null ? null : sessions.get(token.trim());
        return userId == null ? null : byId("users", userId);
    }

    // ---- one-time codes, sent as text messages

    /** Makes a five-digit code for the purpose, keeps it and "texts" it to the mobile number. */
    public synchronized String sendCode(String purpose, String mobile) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(purpose + ":" + mobile, code);
        messages.add(Json.obj("to", mobile, "code", code,
                "text", code + " is your one-time password. Do not share it with anyone."));
        return code;
    }

    /** True, and the code is used up, when it is the last one sent for the purpose to the number. */
    public synchronized boolean useCode(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        if (code != null && code.trim().equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    /** The code of the last text message sent to the number, as its owner would read it; or null. */
    public synchronized String lastCodeSentTo(String mobile) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (String.valueOf(mobile).equals(Json.str(messages.get(i), "to"))) {
                return Json.str(messages.get(i), "code");
            }
        }
        return null;
    }

    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    // ---- uploaded files

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}
