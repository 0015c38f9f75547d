/*
 * On release of the delete key, empties the fourth field and moves focus to the view found to its
 * left.
 */
package app.visitor.supportstaff.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class ClearFourthFieldKeyListener implements View.OnKeyListener {

  public final CreateSupportStaff staffActivity;

  public ClearFourthFieldKeyListener(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP){
      staffActivity.vehicleFourEdit.getText().clear();
      staffActivity.vehicleFourEdit.focusSearch(View.FOCUS_LEFT).requestFocus();

    }
    // Returning false lets the key also reach the field's default handling.
    return false;
  }
}
