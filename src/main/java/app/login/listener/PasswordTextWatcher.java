/*
 * Watches the login password field. While it has text, the label and the show-password icon
 * appear, and the sign-in button is enabled once the username is also filled. Emptying the field
 * disables the button and hides both views. If the fragment had revealed the password, it also
 * masks it again and clears the fragment's passwordVisible flag, so the flag and the field stay in
 * step.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.num.lockated_pms.login.LoginFragment;
import app.util.AppUtils;

public class PasswordTextWatcher implements TextWatcher {

    public final LoginFragment fragment;

    public PasswordTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        if (s.length() > 0) {
            fragment.binding.passwordLabel.setVisibility(View.VISIBLE);
            fragment.binding.showPasswordIcon.setVisibility(View.VISIBLE);

            // The username is trimmed first, so a username made only of spaces leaves the button
            // disabled.
            if (fragment.binding.usernameInput.getText().toString().trim().length() > 0)
                LoginFragment.enableSignInButton(fragment);
        } else {
            fragment.disableSignInButton();

            // passwordLabel becomes INVISIBLE and keeps its space, while the icon becomes GONE and
            // frees its space.
            fragment.binding.passwordLabel.setVisibility(View.INVISIBLE);
            fragment.binding.showPasswordIcon.setVisibility(View.GONE);

            // Mask the password again once the field has been cleared
            if (fragment.passwordVisible) {
                fragment.passwordVisible = false;
                fragment.binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                AppUtils.moveCursorToEnd(fragment.binding.passwordInput);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
