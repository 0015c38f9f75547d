/*
 * Filters the fragment's employee list as the search text changes and pushes the result into the
 * fragment's adapter, showing the clear icon only while text is present. All the work happens in
 * onTextChanged; the other two callbacks do nothing. Matching is a case-insensitive substring
 * test, and empty text matches every employee, so clearing the field restores the full list.
 */
package app.account.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.model.employee.Employee;
import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;

import java.util.ArrayList;

public class SearchTextWatcher implements TextWatcher {
    public final PersonalInfoFragment fragment;
    public final ImageView clearIcon;

    public SearchTextWatcher(PersonalInfoFragment fragment, ImageView clearIcon) {
        this.fragment = fragment;
        this.clearIcon = clearIcon;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
        String text = charSequence.toString();
        ArrayList<Employee> filtered = new ArrayList<>();
        fragment.userList.size();
        // match on the name, or on "-" followed by the code when a code is set
        for (Employee employee : fragment.filteredUserList) {
            // A null or blank code falls through to the name-only match below. Example: code A12
            // becomes -a12 after lowercasing, so typing -a1 or a12 finds the employee.
            if (employee.getCode() != null && !employee.getCode().trim().equalsIgnoreCase("")) {
                String code = "-" + employee.getCode();
                if (!employee.getName().toLowerCase().contains(text.toLowerCase()) && !code.toLowerCase().contains(text.toLowerCase())) {
                    continue;
                }
                filtered.add(employee);
                continue;
            }
            if (employee.getName().toLowerCase().contains(text.toLowerCase())) {
                filtered.add(employee);
            }
        }
        filtered.size();
        // Replaces the adapter's contents rather than merging into them, so fragment.userAdapter
        // must already be set.
        fragment.userAdapter.clear();
        fragment.userAdapter.addAll(filtered);
        fragment.userAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
