/*
 * Shows the new-password visibility toggle only while that field has text. When the field empties,
 * it hides the toggle and, if the password was revealed, masks it again and clears the fragment's
 * passwordVisible flag.
 */
package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.num.lockated_pms.register.ResetPasswordFragment;

import app.util.AppUtils;

public class ResetPasswordVisibilityWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public ResetPasswordVisibilityWatcher(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() > 0) {
            this.fragment.newPasswordToggle.setVisibility(View.VISIBLE);
        } else {
            this.fragment.newPasswordToggle.setVisibility(View.GONE);
            // Re-masking on empty keeps the flag matching the field, so the next typed text starts
            // hidden; the cursor is then placed at the end.
            if (this.fragment.passwordVisible) {
                this.fragment.passwordVisible = false;
                this.fragment.newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(this.fragment.newPasswordEditText);
            }
        }
    }
}
