/*
 * Reacts to the sign-up password field. Any text shows its label and show-password icon and
 * enables the sign-up button if first name, last name, email and mobile number are also filled.
 * Empty text disables the button, hides the icon and label, and re-masks a revealed password.
 */
package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.num.lockated_pms.register.SignUpFragment;

import app.util.AppUtils;

public class SignUpPasswordVisibilityWatcher implements TextWatcher {
    public final SignUpFragment fragment;

    public SignUpPasswordVisibilityWatcher(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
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
            this.fragment.binding.mTextViewEnterPassword.setVisibility(View.VISIBLE);
            this.fragment.binding.mImageViewEnterShowPassword.setVisibility(View.VISIBLE);
            // The button is enabled here only when all four other fields are non-empty; if any is
            // blank, this branch leaves the button's state unchanged.
            if (AppUtils.textLength(this.fragment.binding.mEditTextEnterFirstName) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterEmail) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterMobileNumber) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterLastName) > 0) {
                SignUpFragment.enableSignUpButton(this.fragment);
            }
        } else {
            this.fragment.disableSignUpButton();
            // The label goes INVISIBLE and keeps its layout space, while the icon goes GONE and
            // frees it.
            this.fragment.binding.mTextViewEnterPassword.setVisibility(View.INVISIBLE);
            this.fragment.binding.mImageViewEnterShowPassword.setVisibility(View.GONE);
            if (this.fragment.passwordVisible) {
                this.fragment.passwordVisible = false;
                this.fragment.binding.mEditTextEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(this.fragment.binding.mEditTextEnterPassword);
            }
        }
    }
}
