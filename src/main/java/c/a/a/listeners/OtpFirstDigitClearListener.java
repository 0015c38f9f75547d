/*
 * Key listener for the first OTP digit field, reading the field through the fragment's binding
 * rather than the view argument.
 */
package c.a.a.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.register.OTPGeneratorFragment;

/**
 * On delete, empties the first digit without moving focus.
 */
public class OtpFirstDigitClearListener implements View.OnKeyListener {
    public final OTPGeneratorFragment fragment;

    public OtpFirstDigitClearListener(OTPGeneratorFragment oTPGeneratorFragment) {
        this.fragment = oTPGeneratorFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // There is no action check here, so the field is cleared on both key press and key
        // release.
        if (i == KeyEvent.KEYCODE_DEL) {
            this.fragment.binding.mEditOTPOne.getText().clear();
        }
        return false;
    }
}
