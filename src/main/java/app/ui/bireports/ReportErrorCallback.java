package app.ui.bireports;

import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;

import app.core.network.ErrorHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReportErrorCallback implements Response.ErrorListener {

    public final ReportFragment reportFragment;

    public ReportErrorCallback(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    /**
     * Passes every request error to the shared ErrorHandler with reportFragment.getContext(). Nothing is
     * retried here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHandler.handleError(reportFragment.getContext(), error);
    }
}
