/*
 * Stores the id of the picked unit in the fragment's unitId.
 */
package c.a.a.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.register.SignUpFragment;

public class UnitItemClickListener implements AdapterView.OnItemClickListener {
    public final SignUpFragment fragment;

    public UnitItemClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row position indexes units directly; with no units loaded, nothing is stored.
        if (!this.fragment.units.isEmpty()) {
            SignUpFragment signUpFragment = this.fragment;
            signUpFragment.unitId = signUpFragment.units.get(i).getId();
        }
    }
}
