/*
 * Checks the number in one EditText on every change. When the text breaks the digit limits, it
 * shows an error on the field and clears validationState.enabled. The temperature submit and chart
 * click listeners read that flag and send nothing while it is false.
 */
package app.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.payment.model.ValidationFlag;

public final class DecimalTextWatcher implements TextWatcher {

    public final EditText editText;
    public final ValidationFlag validationState;

    public DecimalTextWatcher(EditText editText, ValidationFlag validationState) {
        this.editText = editText;
        this.validationState = validationState;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // At most three digits before and two digits after the decimal point are accepted
        String temperature = s.toString();
        // Empty text returns at once and leaves the previous error and flag in place.
        if (!temperature.equalsIgnoreCase("")) {

            String decimalCheck;
            String beforeDecimal;

            // Only the first dot splits the text, so "1.2.3" has a fraction part "2.3" of length 3
            // and is rejected.
            if (s.toString().contains(".")) {
                decimalCheck = s.toString().substring(s.toString().indexOf(".") + 1);
            } else {
                decimalCheck = "";
            }

            // For example, "98.65" passes this check and "98.654" fails it.
            if (decimalCheck.length() > 2) {

                editText.setError("Cannot contain more than two digits after decimal.");
                validationState.enabled = false;

            } else {

                editText.setError(null);
                validationState.enabled = true;
                if (s.toString().contains(".")) {
                    beforeDecimal = s.toString().substring(0, s.toString().indexOf("."));
                    // Lengths count characters, not digits, so "1234.5" fails because its whole
                    // part has four characters.
                    if (beforeDecimal.length() > 3) {

                        editText.setError("Cannot contain more than three digits before decimal.");
                        validationState.enabled = false;

                    } else {

                        editText.setError(null);
                        validationState.enabled = true;
                    }

                } else if (s.length() > 3) {

                    // Without a dot the whole text counts as the whole part, so "1000" fails and
                    // "100" passes.
                    editText.setError("Cannot contain more than three digits before decimal.");
                    validationState.enabled = false;

                } else {
                    editText.setError(null);
                    validationState.enabled = true;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
