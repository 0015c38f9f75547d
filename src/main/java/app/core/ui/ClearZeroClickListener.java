/*
 * Click listener that empties its EditText when it holds the value "0.0", so a new number can be
 * typed without deleting that value first.
 */
package app.core.ui;

import android.view.View;
import android.widget.EditText;

public final class ClearZeroClickListener implements View.OnClickListener {

    public final EditText editText;

    public ClearZeroClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {

        // The text is trimmed and compared without case, so " 0.0 " is cleared, while "0" or
        // "0.00" stays.
        if (editText.getText().toString().trim().equalsIgnoreCase("0.0")) {
            editText.setText("");
        }

    }
};
