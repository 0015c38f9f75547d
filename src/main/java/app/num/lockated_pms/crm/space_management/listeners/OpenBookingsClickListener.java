/*
 * Switches from the space calendar to the bookings-and-requests screen. It starts that activity
 * and then finishes the calendar, so going back from the bookings list does not return here.
 * Clicks are ignored while skipClicks is set.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class OpenBookingsClickListener implements View.OnClickListener {
    public final BookSpaceCalendarActivity activity;

    public OpenBookingsClickListener(BookSpaceCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            Intent intent = new Intent(activity, SpaceManagementBookingsAndRequestsActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
