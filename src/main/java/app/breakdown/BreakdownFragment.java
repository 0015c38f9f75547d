/*
 * Shows a list of assets fetched from the server and lets the user open a breakdown dialog for one
 * asset, either by tapping its row or by scanning its QR code. onCreateView builds the views and
 * the adapter around the shared assets list, then calls loadAssets. The reply comes back to
 * onResponse or onErrorResponse on this same object, and onResponse refills the list and notifies
 * the adapter. The scanner button goes through a runtime permission check in onClick, and possibly
 * through onRequestPermissionsResult, before startQrScanner runs; the scan result then arrives in
 * onActivityResult. onDone reloads the list.
 */
package app.breakdown;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.asset.breakdown.adapter.BreakdownAdapter;
import app.asset.breakdown.dialog.BreakdownDialogFragment;
import app.breakdown.model.Asset;
import app.callback.DoneListener;
import app.callback.view.ViewVisibilityListener;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.util.NetworkUtils;

/**
 * The class is its own network success and error callback and the click handler for the scanner
 * button, and it is passed to BreakdownAdapter as this.
 */
public class BreakdownFragment extends Fragment implements ViewVisibilityListener, DoneListener, View.OnClickListener, Response.Listener, Response.ErrorListener {

    /**
     * Holds the text of the last scanned code, set in onActivityResult and sent to the dialog as
     * its "id" argument.
     */
    public String assetId;

    public ApiClient apiClient;
    public TextView noAssetText;

    public ProgressBar progressBar;
    public LinearLayout  qrScannerButton;
    /**
     * Positions in this list are the adapter positions, and onVisibilityChanged relies on that to
     * find the tapped asset.
     */
    public ArrayList<Asset> assets;
    public RecyclerView breakdownList;
    public LinearLayoutManager layoutManager;

    public BreakdownAdapter adapter;
    public ProgressDialog progressDialog;



    /**
     * The request is sent only when a connection is present; otherwise a toast shows and the
     * progress bar is left as it was. The spinner is shown first and is hidden again by whichever
     * callback receives the reply.
     */
    public final void loadAssets() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String url = "https://api.example/get_assets_for_breakdown.json?";
            // This fragment receives both callbacks for the request: onResponse for the response
            // and onErrorResponse for the error.
            apiClient.sendRequest("ASSETLIST", Request.Method.GET, url,
                    null, this, this, true);

        } else {
            ToastUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Settings are applied to integrator, which holds a reference to this fragment, and the same
     * instance is used to invoke initiateScan().
     */
    public final void startQrScanner() {

        // forSupportFragment starts the scan from this fragment, so the result is delivered to
        // this fragment's onActivityResult.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(BreakdownFragment.this);
        // Decoding is limited to QR codes, camera id 0 is used, the beep is off, the scan screen
        // may rotate, and the barcode image is kept with the result.
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setPrompt("Scan Barcode");
        integrator.setOrientationLocked(false);
        integrator.setBarcodeImageEnabled(true);

        integrator.setPrompt("Scan Barcode");
        integrator.initiateScan();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // parseActivityResult returns null when requestCode is not the scanner's, so unrelated
        // results pass through untouched; getContents is null when the scan is cancelled, and then
        // no dialog opens.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (result != null) {
            String barcode = result.getContents();
            if (barcode != null) {
                // Unlike a row tap in onVisibilityChanged, only the id is passed here and no
                // "asset" parcelable is included.
                assetId = barcode.toString();
                Bundle bundle = new Bundle();
                bundle.putString("id", assetId);
                BreakdownDialogFragment breakdownDialogFragment = new BreakdownDialogFragment();
                breakdownDialogFragment.setArguments(bundle);
                breakdownDialogFragment.show(getParentFragmentManager(), "Show");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_breakdown, container, false);
        // This same list instance is handed to the adapter, so rows added in onResponse appear once the
        // adapter is notified.
        assets = new ArrayList<>();

        final AppPreferences appPreferences = new AppPreferences(getActivity());
       progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");

        qrScannerButton = view.findViewById(R.id.openQrScanner);
        noAssetText = view.findViewById(R.id.mNoAssetDataTextView);

        progressBar = view.findViewById(R.id.mProgressBarView);
        breakdownList = view.findViewById(R.id.breakdownList);

        apiClient = ApiClient.getInstance(getActivity());


        layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        breakdownList.setLayoutManager(layoutManager);

        // Tells the RecyclerView that adapter changes do not change its own size, so some layout
        // passes can be skipped.
        breakdownList.setHasFixedSize(true);
        // The adapter receives the same assets list, the activity and this fragment.
        adapter = new BreakdownAdapter(assets, getActivity(), this);
        breakdownList.setAdapter(adapter);


        qrScannerButton.setOnClickListener(this);
        // loadAssets runs last because it uses progressBar and apiClient, which are only assigned
        // above; calling it earlier would throw a NullPointerException.
        loadAssets();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDone() {
        loadAssets();
    }

    @Override
    public void onResponse(Object o) {

        // The cast assumes the request returns a JSONObject; any other type throws a
        // ClassCastException here.
        JSONObject response = (JSONObject) o;

        // The spinner is hidden before parsing, so it disappears even when parsing fails below.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        String data = response.toString();


        Gson gson = new Gson();

        try {
            // getJSONArray throws JSONException when "asset" is missing or is not an array; that
            // exception is caught below and the list stays unchanged.
            int count = response.getJSONArray("asset").length();

            if (count > 0) {

                JSONArray jsonArray = response.getJSONArray("asset");
                assets.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonO = jsonArray.getJSONObject(i);
                    String indList = jsonO.toString();

                    // Each element is turned back into a string and mapped by Gson through Asset's
                    // @SerializedName keys, for example "model_number" into modelNumber.
                    Asset asset = gson.fromJson(indList, Asset.class);

                    // Rows replace whatever assets held before this response.
                    assets.add(asset);
                }

                // The adapter gets one full refresh after the loop instead of one per row.
                adapter.notifyDataSetChanged();
            } else {

                // An empty array leaves the existing rows in place and only shows the empty-state
                // text.
                noAssetText.setVisibility(View.VISIBLE);
                noAssetText.setText("No Data To Display");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String err = volleyError.getMessage();
        // Hides the spinner without checking its visibility first, unlike onResponse; either way
        // it ends up GONE.
        progressBar.setVisibility(View.GONE);
        ToastUtils.showMessage(getActivity(), "Unable to load assets");
    }

    @Override
    public void onClick(View v) {

        // Runtime permissions exist from API 23; below that, permissions are granted at install
        // time and the scanner opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS);
            int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);

            // Both GET_ACCOUNTS and CAMERA must already be granted; if either is missing, the
            // request branch runs.
            boolean permission = locationPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;

            if (permission) {
                //You already have the permission, just go ahead.
                Toast.makeText(getContext(), "Permission already granted", Toast.LENGTH_LONG).show();
                startQrScanner();
            } else {

                // Two separate requests are made, with codes 101 and 102. Both results are
                // handled by the same case in onRequestPermissionsResult.
                requestPermissions(
                        new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA},
                        101);

                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        102);
            }
        } else {
            startQrScanner();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The scanner starts only when the first two result entries are granted and CAMERA is
        // granted at this moment. For code 102 those entries are storage permissions, so CAMERA is
        // checked directly.
        switch (requestCode) {
            case 101:
            case 102:
                // Indexes 0 and 1 follow the order of the request array: accounts then camera for
                // code 101, write storage then read storage for code 102.
                if (grantResults.length > 0) {

                    boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean read = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (storage && read && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Permission Granted, Now you can access location data and camera", Toast.LENGTH_LONG).show();
                        startQrScanner();
                    } else {
                        Toast.makeText(getContext(), "Permission Denied, You cannot access location data and camera", Toast.LENGTH_LONG).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // getHost() is null once the fragment is detached, and the rationale
                            // check and the dialog both need an attached fragment and activity.
                            if (getHost() != null) {
                                // The explanation dialog appears only when shouldShowRequestPermissionRationale returns true for
                                // write storage. Pressing OK passes both storage permissions to requestPermissions
                                // again under code 102.
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                                        102);
                                            }
                                        }
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("You need to allow access to both the permissions");
                                    builder.setPositiveButton("OK", onClickListener);
                                    // Cancel has no listener, so it only closes the dialog and
                                    // does not request the permissions again.
                                    builder.setNegativeButton("Cancel", null);
                                    builder.create().show();

                                }

                            }
                            return;

                        }


                    }

                }
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from screen logging is printed, and the fragment still finishes resuming.
        try {
            ToastUtils.logScreen(getActivity(),"Breakdown List");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(View visibleView, int position, boolean isVisible) {
        int id = visibleView.getId();

        // Only the view with id getBreakDownDialog opens the dialog; taps on other ids are
        // ignored.
        if (id == R.id.getBreakDownDialog) {

            Bundle bundle = new Bundle();
            // position indexes assets directly, so it must match the current list; a null id would
            // throw here.
            bundle.putString("id", assets.get(position).getId().toString());
            // The whole Asset is stored in the arguments through its writeToParcel and CREATOR.
            bundle.putParcelable("asset",assets.get(position));
            BreakdownDialogFragment breakdownDialogFragment = new BreakdownDialogFragment();
            breakdownDialogFragment.setArguments(bundle);
            breakdownDialogFragment.show(getParentFragmentManager(), "Show");

        }

    }
}
