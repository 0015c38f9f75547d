/*
 * Text watcher that moves focus on from the first vehicle-number field: once that field holds any
 * text, focus jumps to the nearest focusable view to its right. Only onTextChanged has a body; the
 * other two callbacks are empty.
 */
package app.cab.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class FirstFieldFocusWatcher implements TextWatcher {
  public final AddCab addCab;

  public FirstFieldFocusWatcher(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (addCab.vehicleNumberOneEdit != null && addCab.vehicleNumberOneEdit.length() > 0) {
      // focusSearch returns null when nothing focusable lies to the right, hence the check before
      // requesting focus.
      final View v = addCab.vehicleNumberOneEdit.focusSearch(View.FOCUS_RIGHT);
      if (v != null) {
        v.requestFocus();
      }
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void afterTextChanged(Editable s) {

  }
}
