/*
 * Shows the mobile label while the watched text holds any characters and hides it once the text is
 * emptied.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class ToggleMobileLabelWatcher implements TextWatcher {

    public final CreateVisitor
            visitor;

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public ToggleMobileLabelWatcher(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    /**
     * The visibility follows the new text's length on each change, for example 10 digits shows the
     * label and 0 hides it. The INVISIBLE state leaves the label's space reserved.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() > 0) {
            this.visitor.mobileLabel.setVisibility(View.VISIBLE);
        } else {
            this.visitor.mobileLabel.setVisibility(View.INVISIBLE);
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
