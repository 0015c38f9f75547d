/*
 * Keeps the person count typed into CreateFacilityActivity's personCountInput in the activity's
 * personCount field and holds it at or below the facility's maximum person limit. On each edit it
 * parses the field, or uses 0 when the field is empty. When the value goes over the limit, it
 * shows a toast, removes the last character and moves the cursor to the end.
 */
package app.facility.occupancy;

import android.text.Editable;
import android.text.TextWatcher;

import app.num.lockated_pms.crm.Facility.activity.CreateFacilityActivity;

import app.core.ui.ToastUtils;

import app.util.AppUtils;

public class PersonLimitWatcher implements TextWatcher {
    public final CreateFacilityActivity activity;

    public PersonLimitWatcher(CreateFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String txtNewPersonLimit = charSequence.toString();
        if (charSequence.length() > 0) {
            // The text must be digits only, or parseInt throws NumberFormatException.
            activity.personCount = Integer.parseInt(activity.personCountInput.getText().toString());
        } else {
            activity.personCount = 0;
        }
        // Over the limit: drop the last typed character again.
        if (activity.personCount > activity.facilityDetails.getMaxPersonLimit()) {
            ToastUtils.showToast(activity, "You exceeded your maximum person limit");
            // With a limit of 10, typing "12" gives 12, so the text is set back to "1". That
            // setText calls this watcher again with "1", which is within the limit.
            activity.personCountInput.setText(txtNewPersonLimit.substring(0, txtNewPersonLimit.length() - 1));
            AppUtils.moveCursorToEnd(activity.personCountInput);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
