/*
 * Applies one tower choice from the tower popup. Each listener is bound to a single building; a
 * click stores that building's id on the fragment, shows its name in the tower field and closes
 * the popup, unless skipClicks is set.
 */
package app.complaint.ui;

import android.view.View;

import app.seatbooking.model.Building;
import app.tutorial.module.ModuleSelectionDialogFragment;

public class TowerSelectClickListener implements View.OnClickListener {
    private final CreateComplaintFragment fragment;
    private final Building towerItem;

    public TowerSelectClickListener(CreateComplaintFragment fragment, Building towerItem) {
        this.fragment = fragment;
        this.towerItem = towerItem;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            fragment.buildingId = towerItem.getBuildingId();
            fragment.binding.towerText.setText(towerItem.getBuildingName());
            fragment.towerPopup.dismiss();
        }
    }
}
