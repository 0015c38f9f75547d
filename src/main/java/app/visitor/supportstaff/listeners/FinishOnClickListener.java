/*
 * Closes the support-staff activity when the attached view is clicked, returning to the screen
 * that started it.
 */
package app.visitor.supportstaff.listeners;

import android.view.View;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class FinishOnClickListener implements View.OnClickListener {

  public final CreateSupportStaff staffActivity;

  public FinishOnClickListener(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  @Override
  public void onClick(View view) {
    staffActivity.finish();
  }
}
