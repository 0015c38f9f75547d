/*
 * Text watcher that advances focus from the second vehicle-number field: as soon as it holds text,
 * focus moves to the nearest focusable view on its right. The other two callbacks do nothing.
 */
package app.cab.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class SecondFieldFocusWatcher implements TextWatcher {
  public final AddCab addCab;

  public SecondFieldFocusWatcher(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // An edit that leaves the field empty, such as deleting its last character, fails the length
    // test and keeps focus here.
    if (addCab.vehicleNumberTwoEdit != null && addCab.vehicleNumberTwoEdit.length() > 0) {
      final View v = addCab.vehicleNumberTwoEdit.focusSearch(View.FOCUS_RIGHT);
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
