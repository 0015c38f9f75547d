/*
 * Sends a Volley request with an optional JSON body and parses the reply as a JSON array. The
 * session token is added to the URL only when withToken is set.
 */
package app.num.lockated_pms.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import app.network.ApiClient;

/**
 * A JSON request whose reply is a JSON array (the consumption list). With withToken the session
 * token is added to the url as ApiClient adds it.
 */
public class ConsumptionRequest extends JsonRequest<JSONArray> {

    @SuppressWarnings("unchecked")
    public ConsumptionRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, Context context, boolean withToken) {
        // A null body sends no body at all; otherwise the object's string form is the request
        // body.
        super(method, withToken ? ApiClient.addToken(context, url) : url, body == null ? null : body.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, with PROTOCOL_CHARSET
            // used when none is given. A reply that is not a JSON array, such as a single object,
            // becomes a ParseError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
