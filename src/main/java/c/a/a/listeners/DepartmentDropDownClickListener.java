/*
 * A tap calls showDropDown on the fragment's department field, so its list opens at once. The
 * fragment's binding must be set before the first click.
 */
package c.a.a.listeners;

import android.view.View;

import app.num.lockated_pms.register.SignUpFragment;

/**
 * Opens the department drop-down list on tap.
 */
public class DepartmentDropDownClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public DepartmentDropDownClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.binding.mSpinnerSelectDPT.showDropDown();
    }
}
