/*
 * Key handler for the first vehicle-number field: any delete key event empties that field, and
 * returning false lets the view still handle the key.
 */
package app.cab.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class FirstFieldClearKeyListener implements View.OnKeyListener {
  public final AddCab addCab;

  public FirstFieldClearKeyListener(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the key code is tested, not the action, so the down and the up event of one press both
    // clear the field.
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      addCab.vehicleNumberOneEdit.getText().clear();
    }
    return false;
  }
}
