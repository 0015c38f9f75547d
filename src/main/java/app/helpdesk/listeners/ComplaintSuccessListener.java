package app.helpdesk.listeners;

import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

import d.h.a.b.p.f_2;

public final class ComplaintSuccessListener implements f_2 {
    public final PendingComplaintsDetailViewActivity activity;

    @Override
    public final void b(Object result) {
        activity.requestSucceeded = true;
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public ComplaintSuccessListener(PendingComplaintsDetailViewActivity activity) {
        this.activity = activity;
    }
}
