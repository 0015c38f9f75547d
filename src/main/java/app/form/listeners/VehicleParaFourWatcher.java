/*
 * Moves focus on from the fourth vehicle number box once it holds enough characters.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class VehicleParaFourWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public VehicleParaFourWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // Reads the box's own length, not charSequence: at 4 characters (length > 3) focus jumps; a
    // null box does nothing.
    if (fragment.vehicleParaFourInput != null && fragment.vehicleParaFourInput.length() > 3) {
      // focusSearch returns null when no view lies to the right, hence the check below.
      final View v = fragment.vehicleParaFourInput.focusSearch(View.FOCUS_RIGHT);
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
