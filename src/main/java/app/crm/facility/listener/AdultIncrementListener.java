/*
 * Handles a plus tap on the adult count of one guest category. It finds the row in memberContainer
 * whose tag matches the tapped view's category. If the shared defaultPersonCount has already
 * reached the facility's getMaxPeople, a toast is shown and nothing changes. Otherwise the row's
 * adultCount text goes up by one, the value is stored in the activity field for that category, and
 * defaultPersonCount is incremented. Then the adult total and member total are refreshed.
 */
package app.crm.facility.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import app.core.ui.ToastUtils;

import app.facility.model.FacilityFee;

public class AdultIncrementListener implements View.OnClickListener {
    public final CreateFacilityActivity activity;
    public final FacilityFee guests;

    public AdultIncrementListener(CreateFacilityActivity activity, FacilityFee guests) {
        this.activity = activity;
        this.guests = guests;
    }

    @Override
    public void onClick(View v) {
        int category = Integer.parseInt(v.getTag().toString());
        if (activity.memberContainer.getChildCount() > 0) {
            for (int i = 0; i < activity.memberContainer.getChildCount(); i++) {
                View view = activity.memberContainer.getChildAt(i);
                if (view instanceof LinearLayout) {
                    // Every LinearLayout child must carry a tag whose text is an integer, or
                    // parseInt throws.
                    int tag = Integer.parseInt(view.getTag().toString());
                    if (tag == category) {
                        LinearLayout linearLayout = view.findViewWithTag(category);
                        TextView adultCount = linearLayout.findViewById(R.id.adultCount);
                        if (adultCount.getText() != null) {
                            // The limit applies to the combined count across all categories,
                            // adults and children, not to this row. With a maximum of 4 and 4
                            // persons already counted, the tap is refused even if this row shows
                            // 0.
                            if (activity.defaultPersonCount >= activity.facility.getMaxPeople()) {
                                ToastUtils.showToast(activity, "You Exceeded Maximum Person Limit");
                            } else {
                                // The new count is derived from the displayed text, which must
                                // parse as an integer.
                                int count = Integer.parseInt(adultCount.getText().toString()) + 1;
                                // Categories 1 to 4 map to member, non-member, guest and tenant.
                                // Another tag still changes the text and the shared count, but no
                                // per-category field.
                                if (category == 1) {
                                    activity.adultMemberCount = count;
                                } else if (category == 2) {
                                    activity.adultNonMemberCount = count;
                                } else if (category == 3) {
                                    activity.adultGuestCount = count;
                                } else if (category == 4) {
                                    activity.adultTenantCount = count;
                                }
                                // Kept in step with the decrement listeners, which lower the same
                                // shared counter.
                                activity.defaultPersonCount++;
                                adultCount.setText("" + count);

                                // The adult total is refreshed before applyMemberTotal runs.
                                activity.updateAdultTotal(guests);
                                CreateFacilityActivity.applyMemberTotal(activity);
                            }
                        }
                    }
                }
            }
        }
    }
}
