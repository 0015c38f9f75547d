// Stand-in backend (stands in for the app's REST backend, which can't be had here): a small HTTP
// server on 127.0.0.1 and a free port, starting from the data file stubs/server/data.json and
// working on that state in memory. Tests and the start runner start it and point the app at
// url() through the "server_setting" preference. Each area of the backend adds its endpoints
// through one Area class listed in AREAS.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    /** The areas served; a later area adds its class here. */
    static final Area[] AREAS = {
            new AuthArea(), new AccountArea(), new SitesArea(), new SignUpArea(), new HelpdeskArea(), new TaskArea(), new VisitorArea(), new AttendanceArea(), new TemperatureArea(), new FacilityArea(), new FoodArea(), new SpaceArea(), new BackgroundArea(), new BillsArea(), new NoticeArea(), new DocumentArea(), new ReportArea(), new AssetArea()
    };

    private final HttpServer http;
    private final State state;
    private final Routes routes = new Routes();

    private StubServer(State state) throws IOException {
        this.state = state;
        for (Area area : AREAS) {
            area.addRoutes(routes);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
    }

    /** Starts on a free port with the data file (system property "stub.data", else stubs/server/data.json under the project). */
    public static StubServer start() throws IOException {
        return start(dataFile());
    }

    public static StubServer start(Path dataFile) throws IOException {
        StubServer server = new StubServer(State.load(dataFile));
        server.http.start();
        return server;
    }

    static Path dataFile() {
        String configured = System.getProperty("stub.data");
        if (configured != null) {
            return Paths.get(configured);
        }
        return Paths.get(System.getProperty("basedir", "."), "stubs", "server", "data.json");
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's server setting, "http://127.0.0.1:<port>". */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    /** The one-time code last texted to the number (sign-up/number check or password reset). */
    public String lastOtp(String mobile) {
        return state.lastCodeSentTo(mobile);
    }

    /** Signs in as POST /api/users/sign_in does; the session token, or null for a wrong email/password. */
    public String signIn(String login, String password) {
        JsonObject user = state.userByLogin(login);
        if (user == null || password == null || !password.equals(Json.str(user, "password"))) {
            return null;
        }
        return state.issueToken(user);
    }

    /** The body GET /api/users/account answers for the token's user, or null. */
    public JsonObject account(String token) {
        JsonObject user = state.userForToken(token);
        return user == null ? null : Views.account(state, user, token);
    }

    /** The body GET /sitelist.json answers for the token's user, or null. */
    public JsonObject siteList(String token) {
        JsonObject user = state.userForToken(token);
        return user == null ? null : Views.siteList(state, user);
    }

    /** The body GET /role_permissions.json answers for the token's user, or null. */
    public JsonObject rolePermissions(String token) {
        JsonObject user = state.userForToken(token);
        return user == null ? null : Views.role(state, user);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error: " + e);
        }
        byte[] out = reply.bytes != null ? reply.bytes
                : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = Multipart.is(contentType) ? Multipart.parse(raw, contentType, state)
                : Json.parse(text.isEmpty() ? "{}" : text);

        Map<String, String> pathValues = new HashMap<>();
        Routes.Route route = routes.find(method, path, pathValues);
        if (route == null) {
            return Reply.error(404, "No such endpoint: " + method + " " + path);
        }
        synchronized (state) {
            String token = null;
            JsonObject user = null;
            for (String candidate : tokenCandidates(exchange, query, body)) {
                user = state.userForToken(candidate);
                if (user != null) {
                    token = candidate;
                    break;
                }
            }
            if (route.access == Routes.Access.SIGNED_IN && user == null) {
                return Reply.error(401, "You need to sign in or sign up before continuing.");
            }
            return route.handler.handle(new Call(method, path, query, pathValues, body, state, user, token, url()));
        }
    }

    /** The app carries its token as a "token" query parameter or body member; a header is read too. */
    private static List<String> tokenCandidates(HttpExchange exchange, Map<String, List<String>> query, JsonObject body) {
        List<String> candidates = new ArrayList<>();
        for (String header : new String[]{"Authorization", "X-Spree-Token", "X-Auth-Token", "token"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value != null) {
                candidates.add(value.replaceFirst("^(?i)(bearer|token)\\s+(token=)?", "").replace("\"", "").trim());
            }
        }
        if (query.containsKey("token")) {
            candidates.addAll(query.get("token"));
        }
        String inBody = Json.str(body, "token");
        if (inBody != null) {
            candidates.add(inBody);
        }
        return candidates;
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            query.computeIfAbsent(key, name -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
