/*
 * On release of the delete key, empties the fourth vehicle-number field and moves focus to the
 * view on its left; it returns false, so the key event is not consumed.
 */
package app.cab.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class FourthFieldClearKeyListener implements View.OnKeyListener {
  public final AddCab addCab;

  public FourthFieldClearKeyListener(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Requiring ACTION_UP makes one press clear the field once rather than on both the down and up
    // events.
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
      addCab.vehicleNumberFourEdit.getText().clear();
      View view = addCab.vehicleNumberFourEdit.focusSearch(View.FOCUS_LEFT);
      view.requestFocus();
    }
    return false;
  }
}
