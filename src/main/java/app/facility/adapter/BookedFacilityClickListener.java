/*
 * Opens FacilityBookedDetailActivity for a tapped booking card and passes the booking and the
 * adapter's from value as the "data" and "from" extras.
 */
package app.facility.adapter;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Facility.activity.FacilityBookedDetailActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class BookedFacilityClickListener implements View.OnClickListener {
    public final BookedFacilityAdapter owner;

    public BookedFacilityClickListener(BookedFacilityAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // While the static skipClicks flag is set, every tap is ignored.
        if (!ModuleSelectionDialogFragment.skipClicks) {
            int pos = (Integer) view.getTag();
            // Only the exact value "user_role" opens the screen; any other value leaves the tap
            // without effect.
            if (owner.from.equals("user_role")) {
                Intent intent = new Intent(owner.context, FacilityBookedDetailActivity.class);
                intent.putExtra("data", owner.bookings.get(pos));
                intent.putExtra("from", owner.from);
                owner.context.startActivity(intent);
            }
        }
    }
}
