package c.a.a.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.register.SignUpFragment;

/**
 * Stores the department id for the picked row.
 */
public class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    public final SignUpFragment fragment;

    public DepartmentItemClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes departments directly; with none loaded the list shows only the
        // "No Departments Available" row and nothing is stored.
        if (!this.fragment.departments.isEmpty()) {
            SignUpFragment signUpFragment = this.fragment;
            signUpFragment.departmentId = signUpFragment.departments.get(i).getId();
        }
    }
}
