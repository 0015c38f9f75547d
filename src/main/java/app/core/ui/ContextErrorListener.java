/*
 * Volley error listener that passes each failed request's error to ErrorHandler with the stored
 * context. Any exception thrown while handling is printed instead of being rethrown into Volley's
 * callback.
 */
package app.core.ui;

import android.content.Context;

import app.core.network.ErrorHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ContextErrorListener implements Response.ErrorListener {
    public final Context context;

    public ContextErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            ErrorHandler.handle(this.context, error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
