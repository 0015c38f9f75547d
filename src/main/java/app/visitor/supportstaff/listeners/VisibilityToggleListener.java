/*
 * Shows the pass permit section and scrolls it into view when the frequency switch is on, and
 * hides the section when the switch is off.
 */
package app.visitor.supportstaff.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

import app.core.ui.ToastHelper;

public class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final CreateSupportStaff staffActivity;

  public VisibilityToggleListener(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Reads frequencySwitch directly rather than the isChecked argument, so the result follows
    // that switch whichever button fired.
    if (!staffActivity.frequencySwitch.isChecked()) {
      staffActivity.passPermitLayout.setVisibility(View.GONE);
    } else {
      staffActivity.passPermitLayout.setVisibility(View.VISIBLE);
      ToastHelper.scrollToView(staffActivity.scrollView, staffActivity.passPermitLayout);
    }
  }
}
