/*
 * Runnable that finishes the BookSpaceActivity held in its static instance field, clears that
 * field, and then finishes the given activity.
 */
package app.space.booking.ui;

import app.num.lockated_pms.crm.space_management.activity.BookSpaceActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;

public class FinishBookingActivityRunnable implements Runnable {
    public final BookSpaceDateAndSlotsActivity activity;

    public FinishBookingActivityRunnable(BookSpaceDateAndSlotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookSpaceActivity.instance.finish();
        // instance must be set when this runs; clearing it drops the static reference to the
        // finished activity.
        BookSpaceActivity.instance = null;
        activity.finish();
    }
}
