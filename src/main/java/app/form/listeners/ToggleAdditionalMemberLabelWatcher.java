/*
 * Shows the additional member label of the visitor form while the watched field holds text, and
 * hides it once the field is empty.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ToggleAdditionalMemberLabelWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public ToggleAdditionalMemberLabelWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * INVISIBLE rather than GONE keeps the label's space, so clearing the field does not shift the
   * layout.
   */
  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    if (charSequence.length() > 0) {
      fragment.additionalMemberLabel.setVisibility(View.VISIBLE);
    } else {
      fragment.additionalMemberLabel.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * TextWatcher requires these callbacks; only onTextChanged acts.
   */
  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void afterTextChanged(Editable editable) {

  }
}
