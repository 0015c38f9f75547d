package app.tutorial.visitor;

import android.view.View;

import app.num.lockated_pms.crm.tutorial.activity.CreateVisitorFragmentTutorialActivity;

import app.tutorial.module.ModuleSelectionDialogFragment;

/**
 * Turns a click into a long click on the activity's tooltip view, unless clicks are being skipped.
 */
public class VehicleTooltipClickListener implements View.OnClickListener {

    public final CreateVisitorFragmentTutorialActivity activity;

    public VehicleTooltipClickListener(CreateVisitorFragmentTutorialActivity activity) {
        this.activity = activity;
    }

    /**
     * skipClicks is a static flag read at click time, so setting it anywhere stops the long click
     * at once for every instance of this listener.
     */
    @Override
    public void onClick(View view) {
        if (! ModuleSelectionDialogFragment.skipClicks){
            activity.vehicleToolTip.performLongClick();
        }
    }
}
