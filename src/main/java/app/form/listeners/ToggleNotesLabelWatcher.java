/*
 * Shows the notes label of the visitor form while the watched field holds text, and hides it when
 * the field is cleared.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ToggleNotesLabelWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public ToggleNotesLabelWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Fires on each edit; INVISIBLE keeps the label's space.
   */
  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    if (charSequence.length() > 0) {
      fragment.notesLabel.setVisibility(View.VISIBLE);
    } else {
      fragment.notesLabel.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Empty TextWatcher callbacks.
   */
  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void afterTextChanged(Editable editable) {

  }
}
