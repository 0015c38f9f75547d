package c.a.a.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.num.lockated_pms.register.OTPGeneratorFragment;

/**
 * On delete, empties the fifth digit and moves focus one field left.
 */
public class OtpBackspaceKeyListener implements View.OnKeyListener {
    public final OTPGeneratorFragment fragment;

    public OtpBackspaceKeyListener(OTPGeneratorFragment oTPGeneratorFragment) {
        this.fragment = oTPGeneratorFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        // 67 is KeyEvent.KEYCODE_DEL.
        if (i == 67 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.fragment.binding.mEditOTPFive.getText().clear();
            // 17 is View.FOCUS_LEFT.
            this.fragment.binding.mEditOTPFive.focusSearch(17).requestFocus();
        }
        // Returning false leaves the key event unconsumed, so the platform still handles it.
        return false;
    }
}
