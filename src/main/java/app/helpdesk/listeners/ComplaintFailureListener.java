/*
 * Marks a complaint request as failed on the detail activity, then hides its content layout and
 * shows the progress bar.
 */
package app.helpdesk.listeners;

import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.PendingComplaintsDetailViewActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class ComplaintFailureListener implements OnFailureListener {
    public final PendingComplaintsDetailViewActivity activity;

    @Override
    public final void onFailure(Exception exception) {
        // Only this flag differs from the success listener; the view changes below are the same in
        // both.
        activity.requestSucceeded = false;
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public ComplaintFailureListener(PendingComplaintsDetailViewActivity activity) {
        this.activity = activity;
    }
}
