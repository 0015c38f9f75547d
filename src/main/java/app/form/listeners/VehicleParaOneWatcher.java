/*
 * Moves focus on from the first vehicle number box once it fills, and shows the vehicle number
 * label.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class VehicleParaOneWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public VehicleParaOneWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // Two characters (length > 1) trigger it; a null box skips everything.
    if (fragment.vehicleParaOneInput != null && fragment.vehicleParaOneInput.length() > 1) {
      // Nothing here hides the label again when the box is shortened.
      fragment.vehicleNumberLabel.setVisibility(View.VISIBLE);
      // A null result means no view to the right, so focus stays.
      final View v = fragment.vehicleParaOneInput.focusSearch(View.FOCUS_RIGHT);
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
