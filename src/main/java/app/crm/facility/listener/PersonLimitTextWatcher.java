/*
 * Keeps the typed person count within the facility's limit. Each text change parses the field into
 * the activity's personNo, with an empty field giving 0. When the value exceeds getMaxPeople, a
 * toast is shown, the last character is removed and the cursor goes back to the end.
 */
package app.crm.facility.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;

import app.core.ui.ToastUtils;
import app.util.AppUtils;

public class PersonLimitTextWatcher implements TextWatcher {
    public final CreateFacilityActivity activity;

    public PersonLimitTextWatcher(CreateFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String str = charSequence.toString();
        if (charSequence.length() > 0) {
            // The EditText content is parsed, not charSequence; any non-digit text makes parseInt
            // throw.
            activity.personNo = Integer.parseInt(activity.personCountEdit.getText().toString());
        } else {
            activity.personNo = 0;
        }
        // Over the limit: drop the last typed character
        if (activity.personNo > activity.facility.getMaxPeople()) {
            ToastUtils.showToast(activity, "You Exceeded Maximum Person Limit");
            // Only the final character is removed, wherever the new digit was typed. With a
            // maximum of 10, typing "12" leaves "1". This setText fires the watcher again, and
            // that call resets personNo to 1.
            activity.personCountEdit.setText(str.substring(0, str.length() - 1));
            AppUtils.moveCursorToEnd(activity.personCountEdit);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
