/*
 * Shows one asset in a dialog and lets the user change its breakdown state. onCreateDialog fills
 * the serial number and location from an Asset in the arguments, then sends a GET tagged
 * "GET_ASSETS" for the asset id. onResponse tells replies apart by the tag of
 * apiClient.currentRequest. For the GET it fills name and code and preselects spinner position 1
 * (broken down) or 2 (working). BreakdownSpinnerListener and BreakdownSubmitListener work directly
 * on this fragment's public fields. The submit listener sends a PUT tagged "UPDATE_BREAKDOWN", and
 * the fragment closes once that succeeds. The fragment is passed as both the success and the error
 * listener of each request.
 */
package app.asset.breakdown.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.num.lockated_pms.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import app.breakdown.model.Asset;
import app.breakdown.model.AssetLocation;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class BreakdownDialogFragment extends DialogFragment implements Response.ErrorListener, Response.Listener {

    public Dialog dialog;
    public String assetId;
    public String assetName, assetCode;
    public View rootView;

    public MaterialButton submitButton;
    /**
     * Set from the server reply; true selects spinner position 1, false position 2.
     */
    public boolean breakdown;
    /**
     * Stays 0 until the GET reply arrives, then holds the server's state as a spinner position.
     * BreakdownSpinnerListener compares each new choice against it to decide whether an update is
     * needed.
     */
    public int selectedPosition = 0;
    public Spinner breakdownSpinner;
    public EditText reasonInput;
    public View reasonBarrier;
    public Window window;
    /**
     * The submit listener reuses this same client, and onResponse reads its currentRequest tag to
     * know which request a reply belongs to.
     */
    public ApiClient apiClient;
    public TextView assetCodeView, assetNameView, locationView;
    public LinearLayout detailsLayout;
    public ProgressBar progressBar;

    public TextView serialValue, serialLabel;
    public View serialBarrier;

    public Asset asset;


    @Override
    public void onErrorResponse(VolleyError error)  {
        try {
            // The progress bar is hidden first so the screen does not keep spinning behind the
            // alert. The alert text is the same for every error, and any exception while building
            // it is only printed.
            progressBar.setVisibility(View.GONE);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(true);
            alertDialog.setIcon(R.drawable.error_timeout);
            alertDialog.setMessage("Not Found \nQr Code Not Exist Or Valid");

            alertDialog.show();
            error.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflating against a throwaway LinearLayout with attach false gives the root layout
        // params without adding it to a real parent; it becomes the dialog content at the end.
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_breakdown_activity, new LinearLayout(getActivity()), false);
        rootView = view;

        new AppPreferences(getActivity());
        apiClient = new ApiClient(getActivity());

        assetCodeView = view.findViewById(R.id.AssetNameBreakCode);
        assetNameView = view.findViewById(R.id.AssetNameBreakDown);
        submitButton = view.findViewById(R.id.mSubmit);
        breakdownSpinner = view.findViewById(R.id.spnBreakDownInUse);
        reasonInput = view.findViewById(R.id.edtBreakdownReason);
        reasonBarrier = view.findViewById(R.id.vwBarrier);
        locationView = view.findViewById(R.id.AssetLocation);
        progressBar = view.findViewById(R.id.progressBar);
        detailsLayout = view.findViewById(R.id.visibleAssetDetails);

        serialBarrier = view.findViewById(R.id.vwSerialBarrier);
        serialLabel = view.findViewById(R.id.tvAssetSerialNumberLabel);
        serialValue = view.findViewById(R.id.tvAssetSerialNumberValue);


        // Without arguments, no asset details are shown and no request is sent, but the spinner
        // and submit button are still wired below.
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The id also forms the PUT URL in BreakdownSubmitListener, so it must be present for
            // both requests.
            assetId = bundle.getString("id");
            asset = bundle.getParcelable("asset");

            if(asset!=null){

                // The same rule as the list rows: a null or blank serial hides label, value and
                // barrier together.
                if (asset.getSerialNumber() != null && !asset.getSerialNumber().trim().equalsIgnoreCase("")) {

                    serialValue.setText(asset.getSerialNumber());
                    serialValue.setVisibility(View.VISIBLE);
                    serialLabel.setVisibility(View.VISIBLE);
                    serialBarrier.setVisibility(View.VISIBLE);
                } else {

                    serialValue.setVisibility(View.GONE);
                    serialLabel.setVisibility(View.GONE);
                    serialBarrier.setVisibility(View.GONE);
                }

                if(asset.getLocation()!=null){
                    AssetLocation assetLocation =  asset.getLocation();
                    String site = assetLocation.getSite();
                    String building = assetLocation.getBuilding();
                    String wing = assetLocation.getWing();
                    String area = assetLocation.getArea();
                    String floor = assetLocation.getFloor();
                    String room = assetLocation.getRoom();

                    // The same format as BreakdownAdapter: parts that are null or the text "null"
                    // are skipped, and an all-missing location yields an empty string.
                    String location = ((site == null || site.trim().equalsIgnoreCase("null")) ? "" : "<b>Site : </b><small>" + site + "</small> ")
                                        + ((building == null || building.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Building : </b><small>" + building + "</small> ")
                                        + ((wing == null || wing.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Wing : </b><small>" + wing + "</small> ")
                                        + ((area == null || area.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Area : </b><small>" + area + "</small> ")
                                        + ((floor == null || floor.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Floor : </b><small>" + floor + "</small> ")
                                        + ((room == null || room.trim().equalsIgnoreCase("null")) ? "" : "<b>/ Room : </b><small>" + room + "</small> ");
                    locationView.setText(Html.fromHtml(location));
                }else{
                    locationView.setText("NA");
                }
            }

            // The GET is sent whenever arguments exist, even if the asset parcel was absent.
            String url = "https://app.example/pms/assets/" + assetId + ".json";
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                // The progress bar is shown only if it is currently GONE; it stays until
                // onResponse or onErrorResponse hides it.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The "GET_ASSETS" tag is what onResponse matches to fill the details and
                // preselect the spinner.
                apiClient.makeRequest("GET_ASSETS", Request.Method.GET,
                        url, null, this, this, true);
            } else {
                // When offline, only a message appears; selectedPosition stays 0, so the spinner
                // listener leaves the submit button alone.
                ToastUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }

        }
        // The reason field starts hidden; BreakdownSpinnerListener reveals it when position 1 is
        // picked.
        reasonInput.setVisibility(View.GONE);
        reasonBarrier.setVisibility(View.GONE);
        breakdownSpinner.setOnItemSelectedListener(new BreakdownSpinnerListener(this));
        submitButton.setOnClickListener(new BreakdownSubmitListener(this));
        // The dialog is built here instead of by the superclass, so getDialog() in onStart returns
        // this instance.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The window attributes are copied, then widened to full width with wrapped height; they
        // are applied after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Touches outside do not close the dialog; it closes through the window's own controls or
        // after a successful update.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(rootView);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes ApiClient hands back a JSONObject for both request tags.
        JSONObject jsonObject = (JSONObject) response;
        jsonObject.toString();

        try {
            // The branch is chosen by the tag of the client's current request, not by anything in
            // the reply body.
            if (apiClient.currentRequest.tag.equals("GET_ASSETS")) {
                // A missing "asset", "name", "asset_code" or "breakdown" key throws JSONException,
                // which is only printed, leaving the progress bar visible and the details hidden.
                JSONObject assetObject = jsonObject.getJSONObject("asset");
                assetName = assetObject.getString("name");
                assetCode = assetObject.getString("asset_code");
                breakdown = assetObject.getBoolean("breakdown");
                progressBar.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                assetNameView.setText(assetName);
                assetCodeView.setText(assetCode);

                if (breakdown) {
                    // Position 1 means broken down and position 2 working; position 0 is the entry
                    // the submit listener rejects.
                    selectedPosition = 1;
                } else {
                    selectedPosition = 2;
                }
                breakdownSpinner.setSelection(selectedPosition);
                // The button stays hidden until the user picks a state different from
                // selectedPosition.
                submitButton.setVisibility(View.GONE);

            } else if(apiClient.currentRequest.tag.equals("UPDATE_BREAKDOWN")){

                // The dialog closes right after, so only this success branch shows the toast.
                progressBar.setVisibility(View.INVISIBLE);
                dialog.dismiss();
                Toast.makeText(getContext(),"Bereak Down Update Sucessfully",Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reports the screen name on each resume; a failure there is printed and ignored.
            ToastUtils.setScreenName(getActivity(),"Update Breakdown");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so the window belongs to the dialog built there; the
        // area behind it is dimmed to 0.75.
        window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
