package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.register.SignUpFragment;

import app.util.AppUtils;

/**
 * Watches one sign-up field, shows the mobile-number label and keeps the sign-up button in step with
 * all required fields.
 */
public class MobileNumberWatcher implements TextWatcher {
    public final SignUpFragment fragment;

    public MobileNumberWatcher(SignUpFragment signUpFragment) {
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
        // The typed text stands in for this field, so the mobile input is not among the four checked
        // below.
        if (charSequence.length() > 0) {
            this.fragment.binding.mTextViewEnterMobileNumber.setVisibility(View.VISIBLE);
            // The button is enabled only when all five fields are non-empty.
            if (AppUtils.textLength(this.fragment.binding.mEditTextEnterFirstName) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterEmail) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterPassword) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterLastName) > 0) {
                SignUpFragment.enableSignUpButton(this.fragment);
            }
        } else {
            // Any single empty field disables the button again.
            this.fragment.disableSignUpButton();
            this.fragment.binding.mTextViewEnterMobileNumber.setVisibility(View.INVISIBLE);
        }
    }
}
