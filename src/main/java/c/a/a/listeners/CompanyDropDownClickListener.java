package c.a.a.listeners;

import android.view.View;

import app.num.lockated_pms.register.SignUpFragment;

/**
 * Opens the company drop-down list on tap.
 */
public class CompanyDropDownClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public CompanyDropDownClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.binding.mSpinnerSelectUnit.showDropDown();
    }
}
