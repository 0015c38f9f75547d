/*
 * Handles the delete key on the fifth OTP digit: on key release it empties the field and moves
 * focus to the view found to its left.
 */
package c.a.a.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.register.OTPGeneratorFragment;

public class OtpFifthDigitKeyListener implements View.OnKeyListener {
    public final OTPGeneratorFragment fragment;

    public OtpFifthDigitKeyListener(OTPGeneratorFragment oTPGeneratorFragment) {
        this.fragment = oTPGeneratorFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.fragment.binding.mEditOTPFive.getText().clear();
            this.fragment.binding.mEditOTPFive.focusSearch(View.FOCUS_LEFT).requestFocus();
        }
        // Returning false leaves the event unconsumed, so the field's own key handling still runs.
        return false;
    }
}
