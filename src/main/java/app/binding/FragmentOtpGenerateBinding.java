/*
 * Holds the OTP screen's views in final fields that the caller fills once through the constructor.
 * These are five OTP EditTexts, a contact-number input, a submit button and two message texts.
 * Nothing is looked up here, and each field simply keeps the view passed in its position.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_otp_generate, named by their ids. Arguments come in the order
 * OTPGeneratorFragment passes them (the ids in alphabetical order after the root).
 */
public final class FragmentOtpGenerateBinding {

    /**
     * The five OTP boxes are declared in alphabetical id order, so FOUR and Five come before One.
     * Pick a box by its name, never by its position.
     */
    public final EditText mEditOTPFOUR;

    public final EditText mEditOTPFive;

    public final EditText mEditOTPOne;

    public final EditText mEditOTPThree;

    public final EditText mEditOTPTwo;

    public final EditText mEditTextContactNumber;

    public final MaterialButton mSubmitOPTBTN;

    public final TextView mTextViewContactMessage;

    public final TextView mTextViewResendOTP;

    /**
     * Every parameter is matched by position and six of them are EditTexts. Swapping two boxes in
     * the call still compiles and silently gives each field the wrong view.
     */
    public FragmentOtpGenerateBinding(LinearLayout rootView, EditText mEditOTPFOUR,
                                      EditText mEditOTPFive, EditText mEditOTPOne,
                                      EditText mEditOTPThree, EditText mEditOTPTwo,
                                      EditText mEditTextContactNumber, MaterialButton mSubmitOPTBTN,
                                      TextView mTextViewContactMessage, TextView mTextViewResendOTP) {
        this.mEditOTPFOUR = mEditOTPFOUR;
        this.mEditOTPFive = mEditOTPFive;
        this.mEditOTPOne = mEditOTPOne;
        this.mEditOTPThree = mEditOTPThree;
        this.mEditOTPTwo = mEditOTPTwo;
        this.mEditTextContactNumber = mEditTextContactNumber;
        this.mSubmitOPTBTN = mSubmitOPTBTN;
        this.mTextViewContactMessage = mTextViewContactMessage;
        this.mTextViewResendOTP = mTextViewResendOTP;
    }
}
