/*
 * Delete-key handler for the third vehicle-number field: on key release it empties the field and
 * moves focus left, returning false so the event is not consumed.
 */
package app.cab.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class ThirdFieldClearKeyListener implements View.OnKeyListener {
  public final AddCab addCab;

  public ThirdFieldClearKeyListener(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Checking ACTION_UP means one press triggers this once, not twice.
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
      addCab.vehicleNumberThreeEdit.getText().clear();
      View v1 = addCab.vehicleNumberThreeEdit.focusSearch(View.FOCUS_LEFT);
      v1.requestFocus();
    }
    return false;
  }
}
