package app.network;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

/**
 * The server setting: one preferences key naming the server every request goes to, e.g.
 * "http://127.0.0.1:34567". The tests and the start runner write it to point the app at the
 * stand-in server; empty or missing means the URLs as written. Read where the app builds its
 * Volley queues (through newStack) and at the one Apache HttpClient call (through rewrite).
 */
public final class ServerSetting {
    public static final String PREFS_NAME = "server_setting";
    public static final String KEY_SERVER_URL = "server_url";

    private ServerSetting() {
    }

    /**
     * The url with its scheme, host and port replaced by the configured server's; path, query and
     * fragment stay as they are (but for a doubled slash before the path). For example
     * "https://api.example/pms/x.json?token=t" becomes "http://127.0.0.1:34567/pms/x.json?token=t".
     */
    public static String rewrite(Context context, String url) {
        if (context == null || url == null) {
            return url;
        }
        String server = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, "");
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int authorityEnd = schemeEnd + 3;
        while (authorityEnd < url.length() && "/?#".indexOf(url.charAt(authorityEnd)) < 0) {
            authorityEnd++;
        }
        // Some URLs join host and path with "//" ("https://api.example//pms/..."); the leading
        // slashes of the path go to the server as one, since a path starting "//" would be read as
        // a host.
        int pathStart = authorityEnd;
        while (pathStart + 1 < url.length() && url.charAt(pathStart) == '/' && url.charAt(pathStart + 1) == '/') {
            pathStart++;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // A space the app leaves in a query (a date range) goes as %20, as the device's HTTP
        // client sends it; the JVM's would cut the request line there.
        return server + url.substring(pathStart).replace(" ", "%20");
    }

    /**
     * A HurlStack whose UrlRewriter sends every request to the configured server. The setting is
     * read on each request, so it may be written after the queue was built.
     */
    public static HurlStack newStack(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(appContext, originalUrl);
            }
        });
    }
}
