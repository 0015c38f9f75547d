/*
 * Clears the first field of the support-staff form when the delete key is pressed, on both key
 * down and key up.
 */
package app.visitor.supportstaff.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class ClearFirstFieldKeyListener implements View.OnKeyListener {

  public final CreateSupportStaff staffActivity;

  public ClearFirstFieldKeyListener(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      staffActivity.vehicleOneEdit.getText().clear();

    }
    // Returning false lets the field still handle the key in its default way.
    return false;
  }
}
