/*
 * Lowers the child count of one occupancy row in CreateFacilityActivity by one when a minus button
 * is clicked. The clicked view's tag names the row, and the listener looks in occupancyLayout for
 * the LinearLayout card with that numeric tag. It reads the childCount TextView inside that card
 * and writes the lowered value to the text, to the matching childCount1–4 field and to
 * totalPersonCount. It then calls applyChildFee and updateTotal. Nothing happens while
 * ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.facility.occupancy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.activity.CreateFacilityActivity;

import app.facility.model.FacilityFee;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class ChildDecrementListener implements View.OnClickListener {
    public final CreateFacilityActivity activity;
    public final FacilityFee occupancy;

    public ChildDecrementListener(CreateFacilityActivity activity, FacilityFee occupancy) {
        this.activity = activity;
        this.occupancy = occupancy;
    }

    @Override
    public void onClick(View v) {

        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The button tag must parse as an int; a non-numeric tag throws NumberFormatException.
            int decrement = Integer.parseInt(v.getTag().toString());
            if (activity.occupancyLayout.getChildCount() > 0) {
                for (int i_obj = 0; i_obj < activity.occupancyLayout.getChildCount(); i_obj++) {
                    final View child = activity.occupancyLayout.getChildAt(i_obj);
                    if (child instanceof LinearLayout) {
                        Integer.parseInt(child.getTag().toString());
                        final View card = child;
                        // Only the row whose tag matches the clicked button's tag is updated.
                        if (Integer.parseInt(card.getTag().toString()) == decrement) {
                            // The int is boxed and matched by equals against the card and then its
                            // descendants.
                            LinearLayout rowsLayout = card.findViewWithTag(decrement);
                            TextView childCountText = rowsLayout.findViewById(R.id.childCount);
                            // A displayed count of 0 stops here, so "2" becomes 1 but "0" changes
                            // nothing.
                            if (childCountText.getText() != null
                                    && Integer.parseInt(childCountText.getText().toString())
                                    > 0) {
                                int newpostion =
                                        Integer.parseInt(childCountText.getText().toString()) - 1;
                                if (decrement == 1) {
                                    activity.childCount1 = newpostion;
                                } else if (decrement == 2) {
                                    activity.childCount2 = newpostion;
                                } else if (decrement == 3) {
                                    activity.childCount3 = newpostion;
                                } else if (decrement == 4) {
                                    activity.childCount4 = newpostion;
                                }
                                // The total is kept at zero or above on its own, apart from the
                                // row check.
                                if (activity.totalPersonCount > 0) {
                                    activity.totalPersonCount--;
                                }
                                childCountText.setText(newpostion + "");
                                // The child fee runs after the count field and the text are
                                // updated, and updateTotal runs last.
                                activity.applyChildFee(occupancy);
                                CreateFacilityActivity.updateTotal(activity);
                            }
                        }
                    }
                }
            }
        }
    }
}
