/*
 * Holds the sign-up form's views in final fields that the constructor fills once. These are five
 * EditText inputs with matching TextView labels, a show-password icon, a sign-up button, a policy
 * text, an already-signed-in link, and the site, department and unit pickers with the
 * RelativeLayout rows around them. Nothing is looked up or validated here. Each field keeps the
 * view passed in its position, so the constructor call is the one place the wiring can go wrong.
 */
package app.binding;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of fragment_signup, named by their ids. Arguments come in the order SignUpFragment passes
 * them (the ids in alphabetical order after the root).
 */
public final class SignUpBinding {

    public final TextView mButtonSignUp;

    public final RelativeLayout mDepartmentRLYT;

    public final EditText mEditTextEnterEmail;

    public final EditText mEditTextEnterFirstName;

    public final EditText mEditTextEnterLastName;

    public final EditText mEditTextEnterMobileNumber;

    public final EditText mEditTextEnterPassword;

    public final ImageView mImageViewEnterShowPassword;

    public final TextView mPolicy;

    public final RelativeLayout mSiteRLYT;

    /**
     * Two of these pickers are AutoCompleteTextViews, but mSpinnerSelectSite in the next field is
     * a plain TextView despite the shared Spinner prefix. Code that sets an adapter has to use the
     * AutoCompleteTextView fields.
     */
    public final AutoCompleteTextView mSpinnerCompanySite;

    public final AutoCompleteTextView mSpinnerSelectDPT;

    public final TextView mSpinnerSelectSite;

    public final AutoCompleteTextView mSpinnerSelectUnit;

    public final TextView mTextViewAlreadySignIn;

    public final TextView mTextViewEnterEmail;

    public final TextView mTextViewEnterFirstName;

    public final TextView mTextViewEnterLastName;

    public final TextView mTextViewEnterMobileNumber;

    public final TextView mTextViewEnterPassword;

    public final RelativeLayout mUnitRLYT;

    /**
     * All twenty-three parameters are matched only by position. The five EditText inputs form one
     * run of a single type and the six TextViews from mTextViewAlreadySignIn onward form another.
     * A swap inside either run compiles and puts text in the wrong view.
     */
    public SignUpBinding(LinearLayout rootView, TextView mButtonSignUp, RelativeLayout mCompanyRLYT,
                         RelativeLayout mDepartmentRLYT, EditText mEditTextEnterEmail,
                         EditText mEditTextEnterFirstName, EditText mEditTextEnterLastName,
                         EditText mEditTextEnterMobileNumber, EditText mEditTextEnterPassword,
                         ImageView mImageViewEnterShowPassword, TextView mPolicy,
                         RelativeLayout mSiteRLYT, AutoCompleteTextView mSpinnerCompanySite,
                         AutoCompleteTextView mSpinnerSelectDPT, TextView mSpinnerSelectSite,
                         AutoCompleteTextView mSpinnerSelectUnit, TextView mTextViewAlreadySignIn,
                         TextView mTextViewEnterEmail, TextView mTextViewEnterFirstName,
                         TextView mTextViewEnterLastName, TextView mTextViewEnterMobileNumber,
                         TextView mTextViewEnterPassword, RelativeLayout mUnitRLYT) {
        // Assignments follow the field order. Adding a view means adding a field, a parameter at
        // the position the caller passes it, and a line here.
        this.mButtonSignUp = mButtonSignUp;
        this.mDepartmentRLYT = mDepartmentRLYT;
        this.mEditTextEnterEmail = mEditTextEnterEmail;
        this.mEditTextEnterFirstName = mEditTextEnterFirstName;
        this.mEditTextEnterLastName = mEditTextEnterLastName;
        this.mEditTextEnterMobileNumber = mEditTextEnterMobileNumber;
        this.mEditTextEnterPassword = mEditTextEnterPassword;
        this.mImageViewEnterShowPassword = mImageViewEnterShowPassword;
        this.mPolicy = mPolicy;
        this.mSiteRLYT = mSiteRLYT;
        this.mSpinnerCompanySite = mSpinnerCompanySite;
        this.mSpinnerSelectDPT = mSpinnerSelectDPT;
        this.mSpinnerSelectSite = mSpinnerSelectSite;
        this.mSpinnerSelectUnit = mSpinnerSelectUnit;
        this.mTextViewAlreadySignIn = mTextViewAlreadySignIn;
        this.mTextViewEnterEmail = mTextViewEnterEmail;
        this.mTextViewEnterFirstName = mTextViewEnterFirstName;
        this.mTextViewEnterLastName = mTextViewEnterLastName;
        this.mTextViewEnterMobileNumber = mTextViewEnterMobileNumber;
        this.mTextViewEnterPassword = mTextViewEnterPassword;
        this.mUnitRLYT = mUnitRLYT;
    }
}
