/*
 * Text watcher for the first vehicle-number field. Once that field holds two or more characters,
 * it shows the vehicle number label and moves focus to the view on its right.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class FocusNextOnParaOneInputWatcher implements TextWatcher {

    public final CreateVisitor
            visitor;

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public FocusNextOnParaOneInputWatcher(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    /**
     * Checks the field's own length, so with "AB" (length 2 > 1) both steps run. The label is only
     * ever made visible here and is never hidden again, even if the field is later cleared.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.visitor.vehicleParaOneInput != null && this.visitor.vehicleParaOneInput.length() > 1) {
            this.visitor.vehicleNumberLabel.setVisibility(View.VISIBLE);
            View focusSearch = this.visitor.vehicleParaOneInput.focusSearch(View.FOCUS_RIGHT);
            if (focusSearch != null) {
                focusSearch.requestFocus();
            }
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
