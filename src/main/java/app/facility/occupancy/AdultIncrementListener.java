/*
 * Raises the adult count of one occupancy row in CreateFacilityActivity by one when a plus button
 * is clicked, but only while the facility's maximum person limit is not yet reached. The clicked
 * view's tag names the row. The listener matches it against the numeric tags of the LinearLayout
 * cards in occupancyLayout and reads the count TextView inside the matching card. If the limit
 * allows, it stores the raised value in the text, in the matching adultCount1–4 field and in
 * totalPersonCount, and then calls applyAdultFee and updateTotal. Clicks are ignored while
 * ModuleSelectionDialogFragment.skipClicks is set.
 */
package app.facility.occupancy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.activity.CreateFacilityActivity;

import app.core.ui.ToastUtils;

import app.facility.model.FacilityFee;

import app.tutorial.module.ModuleSelectionDialogFragment;

import app.util.AppUtils;

public class AdultIncrementListener implements View.OnClickListener {
    public final CreateFacilityActivity activity;
    public final FacilityFee occupancy;

    public AdultIncrementListener(CreateFacilityActivity activity, FacilityFee occupancy) {
        this.activity = activity;
        this.occupancy = occupancy;
    }

    @Override
    public void onClick(View v) {

        if (!ModuleSelectionDialogFragment.skipClicks) {
            // The tag must parse as an int, such as 1 for the first row.
            int increment = Integer.parseInt(v.getTag().toString());
            if (activity.occupancyLayout.getChildCount() > 0) {
                for (int i = 0; i < activity.occupancyLayout.getChildCount(); i++) {
                    final View child = activity.occupancyLayout.getChildAt(i);
                    if (child instanceof LinearLayout) {
                        final View card = child;
                        // Only the row whose tag matches the clicked button's tag is updated.
                        if (Integer.parseInt(card.getTag().toString()) == increment) {
                            LinearLayout rowsLayout =
                                    card.findViewWithTag(increment);
                            TextView adultCount = rowsLayout.findViewById(R.id.adultCount);
                            if (adultCount.getText() != null) {
                                int newPostion =
                                        Integer.parseInt(adultCount.getText().toString()) + 1;
                                // The limit is checked against the running total of all rows,
                                // taken before the change. With a limit of 5, a total of 4 lets
                                // the click raise it to 5, while a total of 5 shows the toast and
                                // leaves every value unchanged.
                                if (activity.totalPersonCount >= activity.facilityDetails.getMaxPersonLimit()) {
                                    ToastUtils.showToast(activity, AppUtils.createBuilder("You maximum person limit ").append(activity.facilityDetails.getMaxPersonLimit()).toString());
                                } else {
                                    // The row's count field, the total, the view, the fee and
                                    // the total amount change together, and only below the limit.
                                    if (increment == 1) {
                                        activity.adultCount1 = newPostion;
                                    } else if (increment == 2) {
                                        activity.adultCount2 = newPostion;
                                    } else if (increment == 3) {
                                        activity.adultCount3 = newPostion;
                                    } else if (increment == 4) {
                                        activity.adultCount4 = newPostion;
                                    }
                                    // This step is reached for any tag, including one outside 1 to
                                    // 4 that set no count field above.
                                    activity.totalPersonCount++;
                                    adultCount.setText("" + newPostion);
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
}
