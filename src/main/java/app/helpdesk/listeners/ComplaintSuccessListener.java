/*
 * Records that a complaint request succeeded on the detail activity, then hides the content layout
 * and shows the progress bar.
 */
package app.helpdesk.listeners;

import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ComplaintSuccessListener implements OnSuccessListener {
    public final PendingComplaintsDetailViewActivity activity;

    @Override
    public final void onSuccess(Object result) {
        // Set to true here; the failure listener sets it to false and otherwise makes the same
        // view changes.
        activity.requestSucceeded = true;
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public ComplaintSuccessListener(PendingComplaintsDetailViewActivity activity) {
        this.activity = activity;
    }
}
