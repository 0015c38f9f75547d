/*
 * Reacts to each spinner choice in BreakdownDialogFragment by showing or hiding its submit button
 * and reason field. It decides by comparing the chosen position with fragment.selectedPosition,
 * the state last loaded from the server.
 */
package app.asset.breakdown.dialog;

import android.view.View;
import android.widget.AdapterView;

public class BreakdownSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BreakdownDialogFragment fragment;

    public BreakdownSpinnerListener(BreakdownDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While selectedPosition is still 0 (no GET reply yet), the button is left as it is and
        // only the reason field reacts.
        if (fragment.selectedPosition != 0) {
            // Example: server state working (2) and the user picks 1, so "Update" appears; picking
            // 2 again hides it.
            if (position != fragment.selectedPosition) {
                fragment.submitButton.setText("Update");
                fragment.submitButton.setVisibility(View.VISIBLE);
            } else {
                if (position > 0) {
                    fragment.submitButton.setVisibility(View.GONE);
                } else {
                    fragment.submitButton.setVisibility(View.VISIBLE);
                    fragment.submitButton.setText("Submit");
                }
            }
        }
        // Position 1 marks a breakdown: ask for a reason unless the asset is already broken down
        if (position == 1) {
            fragment.reasonBarrier.setVisibility(View.VISIBLE);
            fragment.reasonInput.setVisibility(View.VISIBLE);

            if (position == fragment.selectedPosition) {
                fragment.reasonBarrier.setVisibility(View.GONE);
                fragment.reasonInput.setVisibility(View.GONE);
            }
        } else {
            fragment.reasonBarrier.setVisibility(View.GONE);
            fragment.reasonInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
