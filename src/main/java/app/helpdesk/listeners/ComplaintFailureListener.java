package app.helpdesk.listeners;

import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

import d.h.a.b.p.e_2;

/**
 * Failure callback for the complaint request. It changes only requestSucceeded and sets the same
 * view state as the success listener.
 */
public final class ComplaintFailureListener implements e_2 {
    public final PendingComplaintsDetailViewActivity activity;

    @Override
    public final void c(Exception exception) {
        activity.requestSucceeded = false;
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public ComplaintFailureListener(PendingComplaintsDetailViewActivity activity) {
        this.activity = activity;
    }
}
