/*
 * On click, empties the field when its trimmed text equals '0.0', ignoring case.
 */
package app.core.ui;

import android.view.View;
import android.widget.EditText;

public final class ZeroTextClearListener implements View.OnClickListener {
    public final EditText editText;

    public ZeroTextClearListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // Only that exact text matches, so '0', '0.00' or ' 0.0 ' behave differently: the first
        // two are kept, while the last is cleared after trimming.
        if (this.editText.getText().toString().trim().equalsIgnoreCase("0.0")) {
            this.editText.setText("");
        }
    }
}
