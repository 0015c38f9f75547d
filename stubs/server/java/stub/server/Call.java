// Stand-in backend (stands in for the app's REST backend): one request as the handlers see it:
// query and path values, the JSON body, and the signed-in user when the request carried a valid
// token.
package stub.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final JsonObject body;
    public final State state;
    /** The signed-in user (a row of "users"), or null. */
    public final JsonObject user;
    public final String token;
    /** The server's own address, for URLs it hands out (uploaded files). */
    public final String baseUrl;
    private final Map<String, List<String>> query;
    private final Map<String, String> pathValues;

    Call(String method, String path, Map<String, List<String>> query, Map<String, String> pathValues,
         JsonObject body, State state, JsonObject user, String token, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.pathValues = pathValues;
        this.body = body;
        this.state = state;
        this.user = user;
        this.token = token;
        this.baseUrl = baseUrl;
    }

    /** A {name} segment of the route's path. */
    public String pathValue(String name) {
        return pathValues.get(name);
    }

    /** The first non-empty value of a query parameter, or null. */
    public String param(String name) {
        List<String> values = query.get(name);
        if (values != null) {
            for (String value : values) {
                if (!value.isEmpty()) {
                    return value;
                }
            }
        }
        return null;
    }

    /** Every non-empty value of a (repeated) query parameter. */
    public List<String> params(String name) {
        List<String> found = new java.util.ArrayList<>();
        for (String value : query.getOrDefault(name, java.util.Collections.emptyList())) {
            if (!value.isEmpty()) {
                found.add(value);
            }
        }
        return found;
    }

    public int userId() {
        return Json.num(user, "id", 0);
    }
}
