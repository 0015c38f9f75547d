/*
 * Opens FacilityListDetailActivity for a tapped facility row and sends the Facility at the
 * position stored in the row's tag as the "data" extra. Taps are ignored while skipClicks is set.
 */
package app.facility.adapter;

import android.content.Intent;
import android.view.View;

import app.num.lockated_pms.crm.Facility.activity.FacilityListDetailActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class FacilityClickListener implements View.OnClickListener {
    public final FacilityListAdapter adapter;

    public FacilityClickListener(FacilityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The tag is the Integer position that FacilityListAdapter sets on mainLayout.
            int pos = (Integer) view.getTag();
            Intent intent = new Intent(adapter.context, FacilityListDetailActivity.class);
            intent.putExtra("data", adapter.facilities.get(pos));
            adapter.context.startActivity(intent);
        }
    }
}
