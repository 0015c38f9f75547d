/*
 * Text watcher for the second vehicle-number field that advances focus rightwards after two
 * characters are entered.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class FocusNextOnParaTwoInput implements TextWatcher {

    public final CreateVisitor
            visitor;

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public FocusNextOnParaTwoInput(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    /**
     * Uses the field's length rather than the changed text passed in, and it must exceed 1, so the
     * second keystroke triggers the move. focusSearch returns null when nothing lies to the right,
     * and the check keeps requestFocus from being called on it.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.visitor.vehicleParaTwoInput != null && this.visitor.vehicleParaTwoInput.length() > 1) {
            View focusSearch = this.visitor.vehicleParaTwoInput.focusSearch(View.FOCUS_RIGHT);
            if (focusSearch != null) {
                focusSearch.requestFocus();
            }
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
