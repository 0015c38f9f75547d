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

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import b.b.c.i_2;
import b.o.c.m_2;

import app.asset.breakdown.adapter.BreakdownAdapter;
import app.asset.breakdown.dialog.BreakdownDialogFragment;
import app.breakdown.model.Asset;
import app.callback.DoneListener;
import app.callback.view.ViewVisibilityListener;
import com.app.main.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;

import com.google.gson.Gson;

import d.a.b.q_2;
import d.a.b.u;
import d.h.f.v.a.a_2;
import d.h.f.v.a.b_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the assets returned by the asset list request and opens a breakdown dialog for a tapped
 * row or a scanned code. The fragment is also the response and error listener for that request.
 */
public class BreakdownFragment extends m_2 implements ViewVisibilityListener, DoneListener, View.OnClickListener, q_2.b_2, q_2.a_2 {

    public String assetId;

    public ApiClient apiClient;
    public TextView noAssetText;

    public ProgressBar progressBar;
    public LinearLayout  qrScannerButton;
    public ArrayList<Asset> assets;
    public RecyclerView breakdownList;
    public LinearLayoutManager layoutManager;

    public BreakdownAdapter adapter;
    public ProgressDialog progressDialog;



    /**
     * Shows the progress bar and requests the asset list. With no connectivity it only shows a
     * toast and leaves the current list unchanged.
     */
    public final void loadAssets() {
        if (b.o.a_2.H(o())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String url = "https://api.example/get_assets_for_breakdown.json?";
            // This fragment receives both callbacks for the request: n for the response and B for
            // the error.
            apiClient.sendRequest("ASSETLIST", 0, url,
                    null, this, this, true);

        } else {
            ToastUtils.showMessage(o(), o().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Settings applied to integrator stay on that instance. Only fragmentIntegrator, which holds a
     * reference to this fragment, has a() invoked.
     */
    public final void startQrScanner() {

        a_2 integrator = new a_2(o());
        integrator.f("QR_CODE");
        integrator.e(0);
        integrator.d(false);
        integrator.h("Scan Barcode");
        integrator.g(false);
        integrator.c(true);

        a_2 fragmentIntegrator = new a_2(o());
        fragmentIntegrator.b = BreakdownFragment.this;
        fragmentIntegrator.h("Scan Barcode");
        fragmentIntegrator.a();
    }


    @Override
    public void X(int requestCode, int resultCode, Intent intent) {

        // If the result is null, or its barcode is null, no dialog is opened.
        b_2 result = a_2.b(requestCode, resultCode, intent);

        if (result != null) {
            String barcode = result.a;
            if (barcode != null) {
                // The scanned text becomes the dialog's "id". Unlike a tapped row, no "asset"
                // parcelable goes into the bundle, so the dialog must cope without one.
                assetId = barcode.toString();
                Bundle bundle = new Bundle();
                bundle.putString("id", assetId);
                BreakdownDialogFragment breakdownDialogFragment = new BreakdownDialogFragment();
                breakdownDialogFragment.K0(bundle);
                breakdownDialogFragment.Y0(t, "Show");
            }
        }
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);

    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_breakdown, container, false);
        // This same list instance is handed to the adapter, so rows added in n appear once the
        // adapter is notified.
        assets = new ArrayList<>();

        final AppPreferences appPreferences = new AppPreferences(o());
       progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Please Wait");

        qrScannerButton = view.findViewById(R.id.openQrScanner);
        noAssetText = view.findViewById(R.id.mNoAssetDataTextView);

        progressBar = view.findViewById(R.id.mProgressBarView);
        breakdownList = view.findViewById(R.id.breakdownList);

        apiClient = ApiClient.getInstance(o());


        layoutManager = new LinearLayoutManager(o());

        layoutManager.G1(LinearLayoutManager.VERTICAL);
        breakdownList.setLayoutManager(layoutManager);

        breakdownList.setHasFixedSize(true);
        adapter = new BreakdownAdapter(assets, o(), this);
        breakdownList.setAdapter(adapter);


        qrScannerButton.setOnClickListener(this);
        // This runs after every view lookup because loadAssets touches progressBar right away.
        loadAssets();
        return view;
    }


    @Override
    public void h0() {
        F = true;

    }

    @Override
    public void onDone() {
        loadAssets();
    }

    @Override
    public void n(Object o) {

        // Expects a JSONObject with an "asset" array. A missing key throws JSONException, which is
        // only logged, so the list stays unchanged.
        JSONObject response = (JSONObject) o;

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        String data = response.toString();


        Gson gson = new Gson();

        try {
            int count = response.getJSONArray("asset").length();

            // An empty array shows the no-data text and skips the adapter notification.
            if (count > 0) {

                JSONArray jsonArray = response.getJSONArray("asset");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonO = jsonArray.getJSONObject(i);
                    String indList = jsonO.toString();

                    // Each element is turned back into a string and parsed by Gson, matching JSON
                    // keys to Asset's annotated field names.
                    Asset asset = gson.b(indList, Asset.class);

                    // Rows are appended to whatever assets already holds.
                    assets.add(asset);
                }

                adapter.b_4.b();
            } else {

                noAssetText.setVisibility(View.VISIBLE);
                noAssetText.setText("No Data To Display");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void B(u volleyError) {
        String err = volleyError.getMessage();
    }

    @Override
    public void onClick(View v) {

        // Runtime permission checks apply only from API 23. On older versions the scanner starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = b.j.c.a_2.a(s(), Manifest.permission.GET_ACCOUNTS);
            int cameraPermission = b.j.c.a_2.a(s(), Manifest.permission.CAMERA);

            // The scanner starts here only when GET_ACCOUNTS and CAMERA are both granted.
            boolean permission = locationPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;

            if (permission) {
                //You already have the permission, just go ahead.
                Toast.makeText(s(), "Permission already granted", Toast.LENGTH_LONG).show();
                startQrScanner();
            } else {

                // Two separate requests are made, with codes 101 and 102. r0 handles only 102, so
                // a result for 101 falls through the switch.
                b.j.b.a_2.d(o(),
                        new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA},
                        101);

                b.j.b.a_2.d(o(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        102);
            }
        } else {
            startQrScanner();
        }

    }


    @Override
    public void r0(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                // Indexes 0 and 1 follow the order of the code 102 request array: write storage
                // first, then read storage.
                if (grantResults.length > 0) {

                    boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean read = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (storage && read) {
                        Toast.makeText(s(), "Permission Granted, Now you can access location data and camera", Toast.LENGTH_LONG).show();
                        startQrScanner();
                    } else {
                        Toast.makeText(s(), "Permission Denied, You cannot access location data and camera", Toast.LENGTH_LONG).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (u_2 != null) {
                                // The explanation dialog appears only when j returns true for
                                // write storage. Pressing OK passes both storage permissions to D0
                                // again under code 102.
                                if (u_2.j(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                D0(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                                        102);
                                            }
                                        }
                                    };

                                    i_2.a_2 builder = new i_2.a_2(o());
                                    AlertController.b_2 params = builder.a;
                                    params.f = "You need to allow access to both the permissions";
                                    params.g = "OK";
                                    params.h = onClickListener;
                                    params.i = "Cancel";
                                    params.j = null;
                                    builder.a().show();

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
    public void s0() {
        // Any failure in screen logging is caught and printed, so it cannot break this callback.
        F = true;
        try {
            ToastUtils.logScreen(o(),"Breakdown List");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(View visibleView, int position, boolean isVisible) {
        int id = visibleView.getId();

        if (id == R.id.getBreakDownDialog) {

            Bundle bundle = new Bundle();
            bundle.putString("id", assets.get(position).getId().toString());
            bundle.putParcelable("asset",assets.get(position));
            BreakdownDialogFragment breakdownDialogFragment = new BreakdownDialogFragment();
            breakdownDialogFragment.K0(bundle);
            breakdownDialogFragment.Y0(t, "Show");

        }

    }
}
