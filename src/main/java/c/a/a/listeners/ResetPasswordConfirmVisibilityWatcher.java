/*
 * Shows the confirm-password visibility toggle only while the confirm field has text. When the
 * field empties, it hides the toggle and, if the password was being shown in plain text, masks it
 * again and resets the fragment's confirmPasswordVisible flag.
 */
package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.num.lockated_pms.register.ResetPasswordFragment;

import app.util.AppUtils;

public class ResetPasswordConfirmVisibilityWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public ResetPasswordConfirmVisibilityWatcher(ResetPasswordFragment fragment) {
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
            this.fragment.confirmPasswordToggle.setVisibility(View.VISIBLE);
        } else {
            this.fragment.confirmPasswordToggle.setVisibility(View.GONE);
            // Re-masking on empty keeps the flag matching the field, so text typed next starts
            // hidden; the cursor is then placed at the end of the field.
            if (this.fragment.confirmPasswordVisible) {
                this.fragment.confirmPasswordVisible = false;
                this.fragment.confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(this.fragment.confirmPasswordEditText);
            }
        }
    }
}
