/*
 * Sends the breakdown change chosen in BreakdownDialogFragment's spinner when the submit button is
 * clicked. It builds {"pms_asset": {"breakdown": ...}} and adds "breakdown_reason" for a
 * breakdown, then PUTs it to the asset's URL through the fragment's ApiClient. The
 * "UPDATE_BREAKDOWN" tag lets the fragment's onResponse close the dialog on success.
 */
package app.asset.breakdown.dialog;

import android.view.View;

import app.num.lockated_pms.R;

import com.android.volley.Request;
import app.core.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class BreakdownSubmitListener implements View.OnClickListener {

    public final BreakdownDialogFragment fragment;

    public BreakdownSubmitListener(BreakdownDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JSONObject pms_asset = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            int position = fragment.breakdownSpinner.getSelectedItemPosition();
            // Position 0 sends nothing; the user only gets a prompt to choose.
            if (position == 0) {
                ToastUtils.showMessage(fragment.getContext(), "Please select item from dropdown.");
                return;
            } else {

                // The flag is sent as the strings "true" or "false", not JSON booleans. The reason
                // is sent only for position 1 and may be an empty string if the field was left
                // blank.
                if (position == 2) {
                    pms_asset.put("breakdown", "false");
                }
                if (position == 1) {
                    pms_asset.put("breakdown", "true");
                    pms_asset.put("breakdown_reason", fragment.reasonInput.getText().toString());
                }
            }
            jsonObject.put("pms_asset", pms_asset);

            if (NetworkUtils.isNetworkConnected(fragment.getActivity())) {
                if (fragment.progressBar.getVisibility() == View.GONE) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
                String url = "https://app.example/pms/assets/" + fragment.assetId + ".json";
                // The fragment is both success and error listener, so its onResponse and
                // onErrorResponse handle the result as they do for the GET.
                fragment.apiClient.makeRequest("UPDATE_BREAKDOWN", Request.Method.PUT, url, jsonObject, this.fragment, fragment, true);

            } else {
                ToastUtils.showMessage(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.internet_connection_error));
            }


        } catch (JSONException e) {
            e.getMessage();

        }
    }
}
