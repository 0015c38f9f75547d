/*
 * Filters the site list in the search dialog as the user types and toggles the clear icon. It
 * refills the shared siteAdapter with matches taken from the fragment's full sites list.
 */
package c.a.a.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.num.lockated_pms.register.SignUpFragment;

import app.lookup.Site;

import java.util.ArrayList;

public class SiteSearchWatcher implements TextWatcher {
    public final SignUpFragment fragment;
    public final ImageView clearButton;

    public SiteSearchWatcher(SignUpFragment signUpFragment, ImageView imageView) {
        this.fragment = signUpFragment;
        this.clearButton = imageView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The clear icon is visible only while the search box has text.
        if (charSequence.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
        SignUpFragment signUpFragment = this.fragment;
        String query = charSequence.toString();
        ArrayList<Site> arrayList = new ArrayList<>();
        signUpFragment.sites.size();
        // Case-insensitive filter of the full list by the typed text
        for (Site next : signUpFragment.sites) {
            // Example: typing "nor" matches a site named "North Tower"; an empty query matches
            // every site, restoring the full list.
            if (next.getName().toLowerCase().contains(query.toLowerCase())) {
                arrayList.add(next);
            }
        }
        arrayList.size();
        if (signUpFragment.siteAdapter != null) {
            // The adapter's contents are replaced wholesale with the matches, then the list is
            // told to redraw.
            signUpFragment.siteAdapter.clear();
            signUpFragment.siteAdapter.addAll(arrayList);
            signUpFragment.siteAdapter.notifyDataSetChanged();
        }
    }
}
