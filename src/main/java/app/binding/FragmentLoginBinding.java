package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Arguments are taken by position and their order differs from the field order. For example, the
 * third argument becomes signInButton and the last becomes passwordLabel.
 */
public final class FragmentLoginBinding {
    public final FrameLayout root;

    public final TextView passwordLabel;

    public final TextView emailLabel;

    public final TextView policyView;

    public final TextView forgotPasswordLink;

    public final EditText passwordInput;

    public final EditText usernameInput;

    public final ImageView showPasswordIcon;

    public final TextView signInButton;

    public final TextView ssoButton;

    /**
     * Callers must follow this parameter list, not the order of the declarations above. It is the
     * order LoginFragment passes its views in: the SSO button, the sign-in button, the two inputs,
     * the show-password icon, the policy text, the two field labels with the forgot-password link
     * between them.
     */
    public FragmentLoginBinding(FrameLayout rootView, TextView ssoButton,
                              TextView signInButton, EditText usernameEditText,
                              EditText passwordEditText, ImageView showPasswordIcon,
                              TextView policyView, TextView emailLabel,
                              TextView forgotPasswordLink, TextView passwordLabel) {
        this.root = rootView;
        this.ssoButton = ssoButton;
        this.policyView = policyView;
        this.usernameInput = usernameEditText;
        this.passwordInput = passwordEditText;
        this.showPasswordIcon = showPasswordIcon;
        this.forgotPasswordLink = forgotPasswordLink;
        this.emailLabel = emailLabel;
        this.signInButton = signInButton;
        this.passwordLabel = passwordLabel;
    }

}
