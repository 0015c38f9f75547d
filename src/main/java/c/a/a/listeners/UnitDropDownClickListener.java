/*
 * A tap on the unit field opens the fragment's unit list through its binding, so the user can pick
 * a unit without typing; the binding must already be set.
 */
package c.a.a.listeners;

import android.view.View;

import app.num.lockated_pms.register.SignUpFragment;

/**
 * Opens the unit drop-down list on tap.
 */
public class UnitDropDownClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public UnitDropDownClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.binding.mSpinnerSelectUnit.showDropDown();
    }
}
