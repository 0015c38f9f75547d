/*
 * Watches the fourth field's text and, when the field is non-empty, looks up the view to its
 * right.
 */
package app.visitor.supportstaff.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class FourthFieldFocusWatcher implements TextWatcher {

  public final CreateSupportStaff staffActivity;

  public FourthFieldFocusWatcher(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

    // The view found is not used and requestFocus is never called, so focus stays on the fourth
    // field after typing.
    if (staffActivity.vehicleFourEdit != null && staffActivity.vehicleFourEdit.length() > 0) {
      staffActivity.vehicleFourEdit.focusSearch(View.FOCUS_RIGHT);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
