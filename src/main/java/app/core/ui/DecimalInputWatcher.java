/*
 * Checks an amount field as the user types. onTextChanged splits the text at the first '.', and
 * when a limit is broken it sets an error on the EditText and sets flags.enabled to false;
 * otherwise it clears the error and sets the flag to true. Only lengths are counted; the
 * characters are never checked to be digits.
 */
package app.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.payment.model.ValidationFlag;

/**
 * Allows at most three digits before and two digits after the decimal point.
 */
public final class DecimalInputWatcher implements TextWatcher {
    public final EditText editText;
    public final ValidationFlag flags;

    public DecimalInputWatcher(EditText editText, ValidationFlag flags) {
        this.editText = editText;
        this.flags = flags;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String userInput = sequence.toString();
        // Empty text skips every check, so clearing the field keeps whatever error and flag the
        // last edit set.
        if (!userInput.equalsIgnoreCase("")) {
            String str = sequence.toString();
            // The after-decimal check runs first. Example: '12.345' gives '345', which has length
            // 3 and fails; '12.' gives '' and passes. For '1234.567' only the after-decimal error
            // is shown.
            String afterDecimal = str.contains(".") ? str.substring(str.indexOf(".") + 1) : "";
            if (afterDecimal.length() > 2) {
                this.editText.setError("Cannot contain more than two digits after decimal.");
                this.flags.enabled = false;
            } else {
                this.editText.setError(null);
                this.flags.enabled = true;
                String str2 = sequence.toString();
                // Example: '1234.5' gives '1234', which has length 4, so the before-decimal error
                // is set and the method returns.
                String beforeDecimal = str2.contains(".") ? str2.substring(0, str2.indexOf(".")) : str2;
                if (str2.contains(".")) {
                    if (beforeDecimal.length() > 3) {
                        this.editText.setError("Cannot contain more than three digits before decimal.");
                        this.flags.enabled = false;
                        return;
                    }
                    this.editText.setError(null);
                    this.flags.enabled = true;
                } else if (str2.length() > 3) {
                    this.editText.setError("Cannot contain more than three digits before decimal.");
                    this.flags.enabled = false;
                } else {
                    this.editText.setError(null);
                    this.flags.enabled = true;
                }
            }
        }
    }

    /**
     * This callback and afterTextChanged are empty; validation happens only in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
