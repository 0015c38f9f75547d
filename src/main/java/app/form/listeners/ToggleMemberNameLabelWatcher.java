/*
 * Shows the member name label of the visitor form while the watched field has text, and hides it
 * when that text is deleted.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ToggleMemberNameLabelWatcher implements TextWatcher {
  public final CreateVisitorFragment fragment;

  public ToggleMemberNameLabelWatcher(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Re-evaluated on each edit; INVISIBLE keeps the space so the layout stays put.
   */
  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    if (charSequence.length() > 0) {
      fragment.memberNameLabel.setVisibility(View.VISIBLE);
    } else {
      fragment.memberNameLabel.setVisibility(View.INVISIBLE);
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
