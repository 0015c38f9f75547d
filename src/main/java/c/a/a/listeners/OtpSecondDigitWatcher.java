/*
 * Moves focus from the second OTP digit to the view on its right as soon as that field holds any
 * text, so the code can be typed without tapping each box.
 */
package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.register.OTPGeneratorFragment;

public class OtpSecondDigitWatcher implements TextWatcher {
    public final OTPGeneratorFragment fragment;

    public OtpSecondDigitWatcher(OTPGeneratorFragment oTPGeneratorFragment) {
        this.fragment = oTPGeneratorFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The check reads the field's own length rather than the change arguments, so deleting
        // back to empty never moves focus.
        if (this.fragment.binding.mEditOTPTwo != null && this.fragment.binding.mEditOTPTwo.length() > 0) {
            // Null when no focusable view lies to the right.
            View focusSearch = this.fragment.binding.mEditOTPTwo.focusSearch(View.FOCUS_RIGHT);
            if (focusSearch != null) {
                focusSearch.requestFocus();
            }
        }
    }
}
