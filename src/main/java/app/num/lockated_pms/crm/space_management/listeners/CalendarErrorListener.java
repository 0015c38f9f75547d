/*
 * Volley error listener that reaches its activity through a CalendarActivityHolder and passes the
 * error to ErrorHandler.handleError.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import app.core.network.ErrorHandler;
import app.num.lockated_pms.crm.space_management.activity.newui.CalendarActivityHolder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CalendarErrorListener implements Response.ErrorListener {
    public final CalendarActivityHolder holder;

    public CalendarErrorListener(CalendarActivityHolder calendarActivityHolder) {
        this.holder = calendarActivityHolder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is read from the activity when the error arrives, so progressDialog must have
        // been assigned before the request fails.
        holder.activity.progressDialog.dismiss();
        ErrorHandler.handleError(holder.activity, error);
    }
}
