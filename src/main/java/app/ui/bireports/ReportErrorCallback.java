package app.ui.bireports;

import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;

import app.core.network.ErrorHandler;

import d.a.b.q_2;
import d.a.b.u;

public class ReportErrorCallback implements q_2.a_2 {

    public final ReportFragment reportFragment;

    public ReportErrorCallback(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    /**
     * Passes every request error to the shared ErrorHandler with reportFragment.s(). Nothing is
     * retried here.
     */
    @Override
    public void B(u error) {
        ErrorHandler.handleError(reportFragment.s(), error);
    }
}
