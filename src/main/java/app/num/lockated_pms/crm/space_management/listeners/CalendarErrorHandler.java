/*
 * Volley error listener for BookSpaceCalendarActivity requests that first dismisses the
 * ProgressDialog supplied at construction and then hands the activity and the VolleyError to
 * ErrorHandler.handleError.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.app.ProgressDialog;

import app.core.network.ErrorHandler;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CalendarErrorHandler implements Response.ErrorListener {
    public final BookSpaceCalendarActivity activity;
    public final ProgressDialog dialog;

    public CalendarErrorHandler(BookSpaceCalendarActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        ErrorHandler.handleError(activity, error);
    }
}
