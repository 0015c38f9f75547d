/*
 * Text watcher for the fourth vehicle-number field that moves focus to the view on its right once
 * that field holds more than three characters.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class FocusNextOnParaFourInput implements TextWatcher {

    public final CreateVisitor
            visitor;

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public FocusNextOnParaFourInput(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    /**
     * Reads the field itself rather than charSequence, so typing the fourth character gives length
     * 4 > 3 and focus jumps right. Any later edit while the length stays above 3 jumps again, and
     * a null focusSearch result leaves focus where it is.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.visitor.vehicleParaFourInput != null && this.visitor.vehicleParaFourInput.length() > 3) {
            View focusSearch = this.visitor.vehicleParaFourInput.focusSearch(View.FOCUS_RIGHT);
            if (focusSearch != null) {
                focusSearch.requestFocus();
            }
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
