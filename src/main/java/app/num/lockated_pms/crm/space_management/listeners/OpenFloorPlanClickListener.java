/*
 * Opens the floor plan screen and passes the plan URL as the url extra. The URL comes from the
 * existing booking when the activity has booking details, and from the chosen space otherwise. If
 * that source has no URL, a toast says so and nothing starts.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.SpaceManagementFloorPlanActivity;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.ToastUtils;

public class OpenFloorPlanClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public OpenFloorPlanClickListener(BookSpaceDateAndSlotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            Intent intent = new Intent(activity, SpaceManagementFloorPlanActivity.class);
            // hasBookingDetails alone picks the source. A null URL on the booking is not retried
            // from the space, and the reverse is also true.
            if (activity.hasBookingDetails) {
                if (activity.bookingDetails.getFloorPlanUrl() != null) {
                    intent.putExtra("url", activity.bookingDetails.getFloorPlanUrl());
                    activity.startActivity(intent);
                } else
                    ToastUtils.showToast(activity, "No floor plan attached.");
            } else {
                if (activity.space.getFloorPlanUrl() != null) {
                    intent.putExtra("url", activity.space.getFloorPlanUrl());
                    activity.startActivity(intent);
                } else
                    ToastUtils.showToast(activity, "No floor plan attached.");
            }
        }
    }
}
