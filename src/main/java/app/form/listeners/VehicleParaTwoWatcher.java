/*
 * Moves focus onward from the second vehicle number field once it holds two characters, so typing
 * can continue in the view to its right.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class VehicleParaTwoWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public VehicleParaTwoWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * At two or more characters in vehicleParaTwoInput focus moves right; a null from focusSearch
   * leaves focus unchanged.
   */
  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // Checks the field's own length, not charSequence, and does nothing if the field is null.
    // Example: typing two letters gives length 2 and hands focus on.
    if (fragment.vehicleParaTwoInput != null && fragment.vehicleParaTwoInput.length() > 1) {
      final View v = fragment.vehicleParaTwoInput.focusSearch(View.FOCUS_RIGHT);
      if (v != null) {
        v.requestFocus();
      }
    }
  }

  /**
   * Only onTextChanged acts; the before and after callbacks are left empty.
   */
  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void afterTextChanged(Editable editable) {

  }
}
