/*
 * Handles a minus tap on the child count of one guest category. The tapped view's tag selects the
 * LinearLayout row in memberContainer with the same category. That row's childCount text is
 * lowered by one and written back, and the value is stored in the activity field for that
 * category. The shared defaultPersonCount drops by one, and then the child total and member total
 * are refreshed.
 */
package app.crm.facility.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import app.facility.model.FacilityFee;

public class ChildDecrementListener implements View.OnClickListener {
    public final CreateFacilityActivity activity;
    public final FacilityFee guests;

    public ChildDecrementListener(CreateFacilityActivity activity, FacilityFee guests) {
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
                    int tag = Integer.parseInt(view.getTag().toString());
                    // Every LinearLayout child must carry a tag whose text is an integer, or
                    // parseInt throws.
                    if (Integer.parseInt(view.getTag().toString()) == category) {
                        // findViewWithTag compares with equals against an Integer, so the row or a
                        // descendant must carry an Integer tag.
                        LinearLayout linearLayout = view.findViewWithTag(category);
                        TextView childCount = linearLayout.findViewById(R.id.childCount);
                        // A displayed 0 stops the tap, so child counts never go negative; the text
                        // must parse as an integer.
                        if (childCount.getText() != null && Integer.parseInt(childCount.getText().toString()) > 0) {
                            int count = Integer.parseInt(childCount.getText().toString()) - 1;
                            // Categories 1 to 4 map to member, non-member, guest and tenant.
                            // Another tag still changes the text and the shared count.
                            if (category == 1) {
                                activity.childMemberCount = count;
                            } else if (category == 2) {
                                activity.childNonMemberCount = count;
                            } else if (category == 3) {
                                activity.childGuestCount = count;
                            } else if (category == 4) {
                                activity.childTenantCount = count;
                            }
                            // This counter is shared with the adult listeners, so adults and
                            // children draw on one person limit; it is held at zero or above.
                            if (activity.defaultPersonCount > 0)
                                activity.defaultPersonCount--;
                            childCount.setText("" + count);
                            // The child total is refreshed before applyMemberTotal runs.
                            activity.updateChildTotal(guests);
                            CreateFacilityActivity.applyMemberTotal(activity);
                        }
                    }
                }
            }
        }
    }
}
