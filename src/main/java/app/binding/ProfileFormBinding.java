package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Arguments are taken by position and their order differs from the field order. For example, the
 * third argument becomes subtitleText and the last becomes actionText.
 */
public final class ProfileFormBinding {
    public final FrameLayout root;

    public final TextView actionText;

    public final TextView errorText;

    public final TextView helpText;

    public final TextView hintText;

    public final EditText passwordInput;

    public final EditText usernameInput;

    public final ImageView logoImage;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Callers must follow this parameter list, not the order of the declarations above. It is the
     * order LoginFragment passes its views in: the SSO button, the sign-in button, the two inputs,
     * the show-password icon, the policy text, the two field labels with the forgot-password link
     * between them.
     */
    public ProfileFormBinding(FrameLayout rootView, TextView titleTextView,
                              TextView subtitleTextView, EditText usernameEditText,
                              EditText passwordEditText, ImageView imageView,
                              TextView helpTextView, TextView errorTextView,
                              TextView hintTextView, TextView actionTextView) {
        this.root = rootView;
        this.titleText = titleTextView;
        this.helpText = helpTextView;
        this.usernameInput = usernameEditText;
        this.passwordInput = passwordEditText;
        this.logoImage = imageView;
        this.hintText = hintTextView;
        this.errorText = errorTextView;
        this.subtitleText = subtitleTextView;
        this.actionText = actionTextView;
    }

}
