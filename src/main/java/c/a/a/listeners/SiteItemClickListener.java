/*
 * Runs when a site is tapped in the search dialog list. It writes accessTo, closes the dialog and,
 * with a connection, opens a progress dialog before sending the "GET_UNIT_DATA" request with the
 * fragment as both callbacks.
 */
package c.a.a.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.register.SignUpFragment;

import com.android.volley.Request;

import app.util.NetworkUtils;

import app.core.ui.ToastUtils;

import app.util.AppUtils;

/**
 * Handles a pick in the site search dialog: records the id, shows the name and requests that
 * site's units.
 */
public class SiteItemClickListener implements AdapterView.OnItemClickListener {
    public final SignUpFragment fragment;

    public SiteItemClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SignUpFragment signUpFragment = this.fragment;
        // Position i indexes the adapter's current, possibly filtered, contents, so the pick
        // matches what the list shows.
        signUpFragment.accessTo = signUpFragment.siteAdapter.getItem(i).getId();
        // The site is recorded and the dialog closed even when offline.
        this.fragment.loadingDialog.dismiss();
        this.fragment.binding.mSpinnerSelectSite.setText(this.fragment.siteAdapter.getItem(i).getName());

        if (NetworkUtils.isNetworkAvailable(this.fragment.activity)) {
            // The progress dialog is stored on the fragment; offline, no progress dialog opens and
            // the toast is shown instead.
            this.fragment.progressDialog = ProgressDialog.show(this.fragment.activity, "", "Please Wait...", false);
            String url = AppUtils.appendAndBuild(AppUtils.newBuilder("https://api.example//pms/company_setups/"), this.fragment.accessTo, "/units.json");
            this.fragment.apiClient.makeRequest("GET_UNIT_DATA", Request.Method.GET, url, null, this.fragment, this.fragment, true);
            return;
        }
        ToastUtils.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.internet_connection_error));
    }
}
