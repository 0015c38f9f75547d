/*
 * Clears the site search box when its clear icon is tapped; the edit text is passed in because it
 * belongs to the search dialog, not the fragment.
 */
package c.a.a.listeners;

import android.view.View;
import android.widget.EditText;

import app.num.lockated_pms.register.SignUpFragment;

public class SearchClearClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;
    public final EditText editText;

    public SearchClearClickListener(SignUpFragment signUpFragment, EditText editText2) {
        this.fragment = signUpFragment;
        this.editText = editText2;
    }

    @Override
    public void onClick(View view) {
        // Nothing is cleared until the site adapter exists.
        if (this.fragment.siteAdapter != null) {
            this.editText.getText().clear();
        }
    }
}
