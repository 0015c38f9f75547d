/*
 * Watches the login email field. It shows the email label while the field holds text and enables
 * the fragment's sign-in button only when the password field is also non-empty. Clearing the email
 * disables the button.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.num.lockated_pms.login.LoginFragment;

public class EmailTextWatcher implements TextWatcher {
    public final LoginFragment fragment;

    public EmailTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            fragment.binding.emailLabel.setVisibility(View.VISIBLE);

            // The password length is checked without trimming, unlike the username check in the
            // password watcher, so spaces alone count as input here.
            if (fragment.binding.passwordInput.getText().length() > 0)
                LoginFragment.enableSignInButton(fragment);
        } else {
            // INVISIBLE keeps the email label's space in the layout, so the form does not shift.
            fragment.disableSignInButton();

            fragment.binding.emailLabel.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
