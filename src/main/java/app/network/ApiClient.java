package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import app.num.lockated_pms.network.ConsumptionRequest;
import c.a.a.typeadapters.AppPreferences;

/**
 * The app's client for its REST backend: one Volley queue for every request. Each request is a
 * JSON request tagged with the caller's tag; the client remembers the last one it sent (under the
 * names request, lastRequest, currentRequest and session), and the listeners tell replies apart by
 * its tag. The trailing boolean of the request methods says whether the client adds the session
 * token: callers pass true where the URL carries no token, false where it already does or where
 * there is no session yet (sign-in, sign-up, OTP). The request methods are one operation under the
 * names the screens call it by.
 */
public class ApiClient {
    // The shared client that getInstance returns; its queue serves every ApiClient.
    public static ApiClient queueHolder;

    public Context context;
    public RequestQueue requestQueue;
    // The last request this client sent.
    public ApiRequest request, lastRequest, currentRequest, session;
    // A request with a JSON array reply, built and queued by its caller.
    public ConsumptionRequest arrayRequest;

    /**
     * A client of its own, whose remembered request only its screen reads; it sends through the
     * shared queue. The first client made becomes the shared one.
     */
    public ApiClient(Context context) {
        this.context = context;
        synchronized (ApiClient.class) {
            if (queueHolder == null) {
                queueHolder = this;
            }
        }
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (queueHolder == null) {
            queueHolder = new ApiClient(context.getApplicationContext());
        }
        return queueHolder;
    }

    public static ApiClient get(Context context) {
        return getInstance(context);
    }

    public static ApiClient getApiManager(Context context) {
        return getInstance(context);
    }

    /**
     * The one queue, built on first use over a HurlStack that follows the server setting.
     */
    public RequestQueue getRequestQueue() {
        synchronized (ApiClient.class) {
            ApiClient holder = queueHolder != null ? queueHolder : this;
            if (holder.requestQueue == null) {
                holder.requestQueue = Volley.newRequestQueue(holder.context.getApplicationContext(), ServerSetting.newStack(holder.context));
            }
            return holder.requestQueue;
        }
    }

    /**
     * Sends a JSON request tagged with tag (method as in Volley's Request.Method; body may be
     * null). With withToken the session token goes in the query string as token=, unless the url
     * already carries one. The request is remembered before it is queued, so a listener reading
     * the tag sees this request until the next one is sent.
     */
    public void sendRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        String requestUrl = withToken ? addToken(context, url) : url;
        ApiRequest jsonRequest = new ApiRequest(tag, method, requestUrl, body, listener, errorListener);
        request = jsonRequest;
        lastRequest = jsonRequest;
        currentRequest = jsonRequest;
        session = jsonRequest;
        getRequestQueue().add(jsonRequest);
    }

    public void sendRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener, false);
    }

    public void request(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void request(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener, false);
    }

    public void makeRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void requestWithLoader(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void requestCached(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void addRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void addRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener, false);
    }

    public void addJsonObjectRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void sendJsonRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void sendJsonRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener, false);
    }

    public void sendJsonObjectRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void postJson(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, boolean withToken) {
        sendRequest(tag, method, url, body, listener, errorListener, withToken);
    }

    public void sendRequestWithListener(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener, false);
    }

    /**
     * The url with the stored session token added as token=, e.g. ".../sitelist.json?" becomes
     * ".../sitelist.json?token=abc" and "...?page=2" becomes "...?page=2&token=abc".
     */
    public static String addToken(Context context, String url) {
        return addToken(url, new AppPreferences(context).getToken());
    }

    /**
     * The url with token added as token=. An empty token= at its end is filled in. Unchanged when
     * token is null or the url already carries a token parameter.
     */
    public static String addToken(String url, String token) {
        if (url != null && token != null && url.endsWith("token=")) {
            return url + token;
        }
        if (url == null || token == null || url.matches("(?s).*[?&]token=.*")) {
            return url;
        }
        if (url.indexOf('?') < 0) {
            return url + "?token=" + token;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + "token=" + token;
        }
        return url + "&token=" + token;
    }
}
