/*
 * Handles a tap on a company in the sign-up company list. It stores the chosen company's id on the
 * fragment and, when a network is available, asks for that company's sites, tagging the request
 * "GET_SITE_DATA" and passing the fragment as both callbacks. When offline it shows a connection
 * error toast instead.
 */
package c.a.a.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.register.SignUpFragment;

import com.android.volley.Request;

import app.util.NetworkUtils;

import app.core.ui.ToastUtils;

import app.util.AppUtils;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    public final SignUpFragment fragment;

    public CompanyItemClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Items with a null id are ignored entirely, so companyId keeps its previous value and no
        // request is sent.
        if (this.fragment.companyAdapter.getItem(i).getId() != null) {
            SignUpFragment signUpFragment = this.fragment;
            signUpFragment.companyId = signUpFragment.companyAdapter.getItem(i).getId();

            if (NetworkUtils.isNetworkAvailable(this.fragment.activity)) {
                String url = AppUtils.appendAndBuild(AppUtils.newBuilder("https://api.example//pms/company_setups/"), this.fragment.companyId, "/sites.json");
                this.fragment.apiClient.makeRequest("GET_SITE_DATA", Request.Method.GET, url, null, this.fragment, this.fragment, true);
                return;
            }
            ToastUtils.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.internet_connection_error));
        }
    }
}
