/*
 * Clears the given search field on click, but only once the fragment's user adapter exists; any
 * TextWatcher on the field then receives the now-empty text.
 */
package app.account.listeners;

import android.view.View;
import android.widget.EditText;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;

public class ClearTextClickListener implements View.OnClickListener {
    public final PersonalInfoFragment fragment;
    public final EditText editText;

    public ClearTextClickListener(PersonalInfoFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (fragment.userAdapter != null) {
            editText.getText().clear();
        }
    }
}
