/*
 * Holds the reset-password screen's views in final fields that the constructor fills once. These
 * are the phone and OTP inputs, the new and confirm password inputs with their show-password
 * icons, the send, resend and submit controls, and two LinearLayout sections named for the OTP
 * part and the set-password part.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentResetPasswordBinding {

    /**
     * setPassword and sendResendOtp are both plain LinearLayouts passed last. Their relative order
     * in the call alone decides which section each field holds.
     */
    public final LinearLayout setPassword;

    public final LinearLayout rootView;

    public final EditText mEditTextOTP;

    public final EditText mEditTextPhone;

    public final ImageView mImageViewShowConfirmPassword;

    public final EditText mEditTextNewPassword;

    public final ImageView mImageViewShowNewPassword;

    public final LinearLayout sendResendOtp;

    public final TextView mButtonResendOtp;

    public final EditText mEditTextConfirmPassword;

    public final TextView mButtonSubmit;
    public final TextView mButtonSendOtp;

    /**
     * Views of fragment_reset_password, named by their ids. Arguments come in the order
     * ResetPasswordFragment passes them (the ids in alphabetical order after the root).
     */
    public FragmentResetPasswordBinding(LinearLayout rootView,
                             TextView mButtonResendOtp,
                             TextView mButtonSendOtp,
                             TextView mButtonSubmit,
                             EditText mEditTextConfirmPassword, EditText mEditTextNewPassword,
                             EditText mEditTextOTP,
                             EditText mEditTextPhone, ImageView mImageViewShowConfirmPassword,
                             ImageView mImageViewShowNewPassword, TextView mTextViewEmailAddress,
                             TextView mTextViewPassword, LinearLayout sendResendOtp,
                             LinearLayout setPassword) {
        // Each assignment copies the argument of the same name. The four EditTexts arrive one
        // after another with the same type, so only the order at the call site keeps the confirm,
        // new, OTP and phone inputs apart.
        this.rootView = rootView;
        this.mButtonResendOtp = mButtonResendOtp;
        this.mButtonSendOtp = mButtonSendOtp;
        this.mButtonSubmit = mButtonSubmit;
        this.mEditTextConfirmPassword = mEditTextConfirmPassword;
        this.mEditTextNewPassword = mEditTextNewPassword;
        this.mEditTextOTP = mEditTextOTP;
        this.mEditTextPhone = mEditTextPhone;
        this.mImageViewShowConfirmPassword = mImageViewShowConfirmPassword;
        this.mImageViewShowNewPassword = mImageViewShowNewPassword;
        this.sendResendOtp = sendResendOtp;
        this.setPassword = setPassword;
    }

}
