/*
 * Moves focus from the first field to the next view on its right once the field holds text, so
 * typing flows on across the fields.
 */
package app.visitor.supportstaff.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class FirstFieldFocusWatcher implements TextWatcher {

  public final CreateSupportStaff staffActivity;

  public FirstFieldFocusWatcher(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

    // Runs on every change, so deleting down to empty keeps focus here, and a null next view
    // leaves focus where it is.
    if (staffActivity.vehicleOneEdit != null && staffActivity.vehicleOneEdit.length() > 0) {
      View nextView = staffActivity.vehicleOneEdit.focusSearch(View.FOCUS_RIGHT);
      if (nextView != null) {
        nextView.requestFocus();
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
