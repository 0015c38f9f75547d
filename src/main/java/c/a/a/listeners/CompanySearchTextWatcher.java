/*
 * Sends a company name search on each change to the sign-up company field, tagged
 * "GET_COMPANY_DATA" with the fragment as both callbacks, or shows a connection error toast when
 * offline.
 */
package c.a.a.listeners;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;

import app.num.lockated_pms.R;
import app.num.lockated_pms.register.SignUpFragment;

import com.android.volley.Request;

import app.util.NetworkUtils;

import app.core.ui.ToastUtils;

import app.util.AppUtils;

public class CompanySearchTextWatcher implements TextWatcher {
    public final SignUpFragment fragment;

    public CompanySearchTextWatcher(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SignUpFragment signUpFragment = this.fragment;
        // The whole current text is the query, URL-encoded so spaces and symbols survive in the
        // name parameter; there is no length check, so an empty field still sends a request with
        // an empty name.
        String query = charSequence.toString();
        if (NetworkUtils.isNetworkAvailable(signUpFragment.activity)) {
            signUpFragment.apiClient.makeRequest("GET_COMPANY_DATA", Request.Method.GET, AppUtils.concat("https://api.example//pms/company_setups/", "all_companies.json?name=", Uri.encode(query)), null, signUpFragment, signUpFragment, false);
        } else {
            ToastUtils.showToast(signUpFragment.activity, signUpFragment.getResources().getString(R.string.internet_connection_error));
        }
    }
}
