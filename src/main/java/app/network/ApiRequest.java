package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON request carrying the caller's tag. ApiClient remembers the last one it sent, and the
 * listeners route each reply by its tag.
 */
public class ApiRequest extends JsonObjectRequest {
    // The tag, under each name the callers read it by; getTag() also returns it.
    public final String tag;
    public final String requestTag;
    public final String action;

    @SuppressWarnings("unchecked")
    public ApiRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.tag = tag;
        this.requestTag = tag;
        this.action = tag;
        setTag(tag);
    }
}
