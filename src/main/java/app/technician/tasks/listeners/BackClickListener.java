/*
 * Passes a view click on to the activity's onBackPressed, so the view acts like the system back
 * action.
 */
package app.technician.tasks.listeners;

import android.view.View;

import app.num.lockated_pms.crm.technician_all_tasks.activity.TechnicianTasksActivity;

public class BackClickListener implements View.OnClickListener {

    public final TechnicianTasksActivity activity;

    public BackClickListener(TechnicianTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
