/*
 * Each click on the view it is attached to calls the activity's onBackPressed, so an on-screen
 * control acts like the system back key.
 */
package app.tally.invoices.listeners;

import android.view.View;

import app.num.lockated_pms.tally_invoices.activity.TallyInvoicesActivity;

public class BackClickListener implements View.OnClickListener {
    public final TallyInvoicesActivity activity;

    public BackClickListener(TallyInvoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
