/*
 * Keeps the sign-up form in step with the email field: on each change it shows or hides the email
 * label and enables or disables the sign-up button through the fragment.
 */
package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.register.SignUpFragment;

import app.util.AppUtils;

public class EmailWatcher implements TextWatcher {
    public final SignUpFragment fragment;

    public EmailWatcher(SignUpFragment signUpFragment) {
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
        // The typed text stands for the email field, so only the other four inputs are checked
        // below; if any of them is empty, the button is left as it was, not disabled.
        if (charSequence.length() > 0) {
            this.fragment.binding.mTextViewEnterEmail.setVisibility(View.VISIBLE);
            if (AppUtils.textLength(this.fragment.binding.mEditTextEnterFirstName) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterLastName) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterMobileNumber) > 0 &&
                    AppUtils.textLength(this.fragment.binding.mEditTextEnterPassword) > 0) {
                SignUpFragment.enableSignUpButton(this.fragment);
            }
        } else {
            // Emptying the email always disables the button, whatever the other fields hold.
            this.fragment.disableSignUpButton();
            this.fragment.binding.mTextViewEnterEmail.setVisibility(View.INVISIBLE);
        }
    }
}
