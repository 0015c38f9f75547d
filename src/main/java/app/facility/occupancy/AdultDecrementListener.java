/*
 * Lowers the adult count of one occupancy row in CreateFacilityActivity by one when a minus button
 * is clicked. The clicked view's tag names the row, and the listener looks in the activity's
 * occupancyLayout for the LinearLayout card with the same numeric tag. It finds the count TextView
 * inside that card and writes the lowered value to the text, to the matching adultCount1–4 field
 * and to totalPersonCount. It then calls applyAdultFee and the static updateTotal. Nothing happens
 * while ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.facility.occupancy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.activity.CreateFacilityActivity;

import app.facility.model.FacilityFee;

import app.tutorial.module.ModuleSelectionDialogFragment;

public class AdultDecrementListener implements View.OnClickListener {
    public final CreateFacilityActivity activity;
    public final FacilityFee occupancy;

    public AdultDecrementListener(CreateFacilityActivity activity, FacilityFee occupancy) {
        this.activity = activity;
        this.occupancy = occupancy;
    }

    @Override
    public void onClick(View v) {

        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The button tag must parse as an int, such as 2 for the second row; a non-numeric tag
            // throws NumberFormatException.
            int decrement = Integer.parseInt(v.getTag().toString());
            if (activity.occupancyLayout.getChildCount() > 0) {
                // The loop has no break, so every card is checked, and each card whose tag matches
                // is lowered.
                for (int i_obj = 0; i_obj < activity.occupancyLayout.getChildCount(); i_obj++) {
                    final View child = activity.occupancyLayout.getChildAt(i_obj);
                    if (child instanceof LinearLayout) {
                        final View card = child;
                        // Only the row whose tag matches the clicked button's tag is updated.
                        if (Integer.parseInt(card.getTag().toString()) == decrement) {
                            LinearLayout rowsLayout =
                                    card.findViewWithTag(decrement);
                            TextView adultCount = rowsLayout.findViewById(R.id.adultCount);
                            // A displayed count of 0 is left alone, so the row never goes below
                            // zero: "3" becomes 2, while "0" changes nothing.
                            if (adultCount.getText() != null
                                    && Integer.parseInt(adultCount.getText().toString())
                                    > 0) {
                                int newpostion =
                                        Integer.parseInt(adultCount.getText().toString()) - 1;
                                if (decrement == 1) {
                                    activity.adultCount1 = newpostion;
                                } else if (decrement == 2) {
                                    activity.adultCount2 = newpostion;
                                } else if (decrement == 3) {
                                    activity.adultCount3 = newpostion;
                                } else if (decrement == 4) {
                                    activity.adultCount4 = newpostion;
                                }
                                // The total is kept at zero or above on its own, apart from the
                                // row check.
                                if (activity.totalPersonCount > 0) {
                                    activity.totalPersonCount--;
                                }
                                adultCount.setText("" + newpostion);
                                // This runs after the count field and the text already hold the
                                // new value.
                                activity.applyAdultFee(occupancy);
                                CreateFacilityActivity.updateTotal(activity);
                            }
                        }
                    }
                }
            }
        }
    }
}
