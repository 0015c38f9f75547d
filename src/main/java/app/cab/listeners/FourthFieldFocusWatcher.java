/*
 * Text watcher on the fourth vehicle-number field; only onTextChanged has a body, and it runs a
 * rightward focus search whenever the field is non-empty.
 */
package app.cab.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.cab.activity.AddCab;

public class FourthFieldFocusWatcher implements TextWatcher {
  public final AddCab addCab;

  public FourthFieldFocusWatcher(AddCab addCab) {
    this.addCab = addCab;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The null test covers the field not yet being bound, and length() > 0 skips the search when
    // an edit leaves the field empty.
    if (addCab.vehicleNumberFourEdit != null && addCab.vehicleNumberFourEdit.length() > 0) {
      addCab.vehicleNumberFourEdit.focusSearch(View.FOCUS_RIGHT);
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void afterTextChanged(Editable s) {

  }
}
