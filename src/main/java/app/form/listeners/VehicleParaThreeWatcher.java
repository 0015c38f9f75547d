/*
 * Moves focus on from the third vehicle number box once it holds enough characters.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class VehicleParaThreeWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public VehicleParaThreeWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // Uses the box's length: at 2 characters (length > 1) focus moves; a null box is skipped.
    if (fragment.vehicleParaThreeInput != null && fragment.vehicleParaThreeInput.length() > 1) {
      // focusSearch may return null, so focus is moved only when a view exists.
      final View v = fragment.vehicleParaThreeInput.focusSearch(View.FOCUS_RIGHT);
      if (v != null) {
        v.requestFocus();
      }
    }
  }

  /**
   * Required by TextWatcher.
   */
  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void afterTextChanged(Editable editable) {

  }
}
