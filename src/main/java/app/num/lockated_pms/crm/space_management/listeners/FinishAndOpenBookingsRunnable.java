/*
 * Runnable that closes the given popup, starts SpaceManagementBookingsAndRequestsActivity from the
 * activity, and then finishes the activity.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.content.Intent;
import android.widget.PopupWindow;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementBookingsAndRequestsActivity;

public class FinishAndOpenBookingsRunnable implements Runnable {
    public final BookSpaceDateAndSlotsActivity activity;
    public final PopupWindow popup;

    public FinishAndOpenBookingsRunnable(BookSpaceDateAndSlotsActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
        Intent i = new Intent(activity, SpaceManagementBookingsAndRequestsActivity.class);
        activity.startActivity(i);
        // finish comes after startActivity, so the new screen is launched from a live activity and
        // this one leaves the back stack.
        activity.finish();
    }
}
