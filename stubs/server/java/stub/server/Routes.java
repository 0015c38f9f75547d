// Stand-in backend (stands in for the app's REST backend): the route table. A route is a method, a
// path pattern whose {name} segments are read into the call, whether the caller must carry a valid
// session token, and the handler doing the work.
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {
    /** Whether a route needs a signed-in caller (refused with 401 otherwise). */
    public enum Access { OPEN, SIGNED_IN }

    public interface Handler {
        Reply handle(Call call);
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Access access;
        final Handler handler;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.access = access;
            this.handler = handler;
        }

        /** The {name} values when the path fits the pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                int close = segments[i].indexOf('}');
                String suffix = close > 0 ? segments[i].substring(close + 1) : "";
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    values.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (segments[i].startsWith("{") && close > 0 && path[i].endsWith(suffix)
                        && path[i].length() > suffix.length()) {
                    // a {name} with a fixed ending, e.g. {id}.json
                    values.put(segments[i].substring(1, close), path[i].substring(0, path[i].length() - suffix.length()));
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return values;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Routes add(String method, String pattern, Access access, Handler handler) {
        routes.add(new Route(method, pattern, access, handler));
        return this;
    }

    public Routes get(String pattern, Access access, Handler handler) {
        return add("GET", pattern, access, handler);
    }

    public Routes post(String pattern, Access access, Handler handler) {
        return add("POST", pattern, access, handler);
    }

    public Routes put(String pattern, Access access, Handler handler) {
        return add("PUT", pattern, access, handler);
    }

    public Routes delete(String pattern, Access access, Handler handler) {
        return add("DELETE", pattern, access, handler);
    }

    Route find(String method, String path, Map<String, String> pathValues) {
        String[] parts = split(path);
        for (Route route : routes) {
            Map<String, String> values = route.method.equals(method) ? route.match(parts) : null;
            if (values != null) {
                pathValues.putAll(values);
                return route;
            }
        }
        return null;
    }

    /** Path segments; repeated and trailing slashes count as one, as a web server reads them. */
    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }
}
