/*
 * Delete-key handler for the second vehicle-number field: on key release it empties the field and
 * sends focus to the view on its left, returning false so the event goes on.
 */
package app.cab.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class SecondFieldClearKeyListener implements View.OnKeyListener {
  public final AddCab addCab;

  public SecondFieldClearKeyListener(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Acting only on ACTION_UP clears once per press.
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
      addCab.vehicleNumberTwoEdit.getText().clear();
      View v1 = addCab.vehicleNumberTwoEdit.focusSearch(View.FOCUS_LEFT);
      v1.requestFocus();
    }
    return false;
  }
}
