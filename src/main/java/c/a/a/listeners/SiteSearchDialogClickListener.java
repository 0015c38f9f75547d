/*
 * Each tap builds a new dialog from the search layout with fresh listeners, reusing the fragment's
 * shared siteAdapter as the list contents. The built dialog is stored in the fragment's
 * loadingDialog field, which the item listener later dismisses when a site is picked.
 */
package c.a.a.listeners;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.num.lockated_pms.R;
import app.num.lockated_pms.register.SignUpFragment;

import app.lookup.Site;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows the site search dialog, wiring its filter, clear button and item picks to
 * the fragment.
 */
public class SiteSearchDialogClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public SiteSearchDialogClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity, R.style.DialogeTheme);
        View inflate = this.fragment.getLayoutInflater().inflate(R.layout.search_dialog_layout, null);
        builder.setView(inflate);
        new LinearLayoutManager(this.fragment.activity).setOrientation(LinearLayoutManager.VERTICAL);

        TextView textView = (TextView) inflate.findViewById(R.id.mSearchTitle);
        EditText editText = (EditText) inflate.findViewById(R.id.mSearchEditTXT);
        ListView listView = (ListView) inflate.findViewById(R.id.mSearchlist);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.clearSearch);
        ArrayAdapter<Site> arrayAdapter = this.fragment.siteAdapter;

        // With no adapter yet the list stays empty, and the clear button does nothing either,
        // because it also checks for the adapter.
        if (arrayAdapter != null) {
            listView.setAdapter(arrayAdapter);
        }
        // The filter watcher gets the clear icon so it can show the icon only while text is
        // present.
        editText.addTextChangedListener(new SiteSearchWatcher(this.fragment, imageView));
        imageView.setOnClickListener(new SearchClearClickListener(this.fragment, editText));
        listView.setOnItemClickListener(new SiteItemClickListener(this.fragment));
        // The dialog must be stored before it is shown, because SiteItemClickListener dismisses it
        // through this field.
        this.fragment.loadingDialog = builder.create();
        // Touches outside the dialog are ignored, so picking a site is the shown way to close it.
        this.fragment.loadingDialog.setCanceledOnTouchOutside(false);
        this.fragment.loadingDialog.show();
    }
}
