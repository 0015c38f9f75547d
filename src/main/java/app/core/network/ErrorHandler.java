package app.core.network;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.num.lockated_pms.R;
import c.a.a.typeadapters.AppPreferences;

/**
 * Reports a failed request to the user. handle, handleError and showError are one operation under
 * the names the screens call it by.
 */
public class ErrorHandler {
    private static final String SIGN_IN_ACTIVITY = "app.num.lockated_pms.Home.activity.IndexActivity";

    public static void handle(Context context, VolleyError error) {
        handleError(context, error);
    }

    public static void showError(Context context, VolleyError error) {
        handleError(context, error);
    }

    /**
     * Shows a toast: the no-connection message when the server could not be reached, else the
     * "error" or "message" text of the server's JSON reply, else a general failure message. A 401
     * while a session token is stored ends the session as signing out does: the preferences are
     * cleared and the sign-in screen opens as a new task.
     */
    public static void handleError(Context context, VolleyError error) {
        if (context == null || error == null) {
            return;
        }
        NetworkResponse response = error.networkResponse;
        String message = null;
        if (response == null) {
            if (error instanceof NetworkError || error instanceof TimeoutError) {
                message = context.getString(R.string.internet_connection_error);
            }
        } else if (response.data != null && response.data.length > 0) {
            try {
                JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                if (body.has("error")) {
                    message = body.optString("error");
                } else if (body.has("message")) {
                    message = body.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (message == null || message.trim().isEmpty()) {
            message = "Something went wrong";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        if (response != null && response.statusCode == 401) {
            AppPreferences preferences = new AppPreferences(context);
            if (preferences.getToken() != null) {
                preferences.clearPreferences();
                // The sign-in host is named by class name, as the log-out flow opens it.
                Intent intent = new Intent();
                intent.setClassName(context, SIGN_IN_ACTIVITY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
