package app.inventory.list;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.i_2;
import b.b.c.l_2;
import b.o.c.m_2;

import app.num.lockated_pms.R;
import app.callback.DoneListener;
import app.callback.view.ViewVisibilityListener;
import app.inventory.adapter.InventoryAdapter;
import app.inventory.dialog.ConsumptionDialogFragment;
import app.inventory.InventoryItem;
import app.pms.core.network.ApiClient;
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

public class InventoryListFragment extends m_2 implements ViewVisibilityListener, DoneListener, View.OnClickListener, q_2.b_2, q_2.a_2 {

    public l_2 hostActivity;
    public RelativeLayout openQrLayout;
    public TextView noDataTextView, totalItemsTextView;
    public EditText searchEditText;
    public LinearLayoutManager layoutManager;
    public String scannedId;
    public RecyclerView inventoryRecyclerView;
    public ArrayList<InventoryItem> inventoryList;
    public InventoryAdapter inventoryAdapter;
    public ImageView clearSearchButton;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public ApiClient apiManager;

    @Override
    public void Z(Context context) {
        super.Z(context);
        hostActivity = (l_2) context;
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and is not attached here.
        View rootView = inflater.inflate(R.layout.fragment_inventory, null, false);
        // every view of the layout is required; the first missing one is reported
        int missingId = R.id.breakdownList;
        RecyclerView breakdownList = rootView.findViewById(R.id.breakdownList);
        if (breakdownList != null) {
            missingId = R.id.clearSearch;
            ImageView clearSearch = rootView.findViewById(R.id.clearSearch);
            if (clearSearch != null) {
                missingId = R.id.mNoAssetDataTextView;
                TextView mNoAssetDataTextView = rootView.findViewById(R.id.mNoAssetDataTextView);
                if (mNoAssetDataTextView != null) {
                    missingId = R.id.mSearchEditTXT;
                    AppCompatEditText mSearchEditTXT = rootView.findViewById(R.id.mSearchEditTXT);
                    if (mSearchEditTXT != null) {
                        missingId = R.id.openQrScanner;
                        RelativeLayout openQrScanner = rootView.findViewById(R.id.openQrScanner);
                        if (openQrScanner != null) {
                            missingId = R.id.progressBar;
                            ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
                            if (progressBar != null) {
                                missingId = R.id.tvInventory;
                                TextView tvInventory = rootView.findViewById(R.id.tvInventory);
                                if (tvInventory != null) {
                                    missingId = R.id.tvTotalItems;
                                    TextView tvTotalItems = rootView.findViewById(R.id.tvTotalItems);
                                    if (tvTotalItems != null) {
                                        noDataTextView = mNoAssetDataTextView;
                                        this.progressBar = progressBar;
                                        inventoryRecyclerView = breakdownList;
                                        totalItemsTextView = tvTotalItems;

                                        searchEditText = mSearchEditTXT;
                                        clearSearchButton = clearSearch;
                                        openQrLayout = openQrScanner;
                                        return rootView;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void h0() {
        F = true;
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {
        inventoryList = new ArrayList();
        new AppPreferences(hostActivity);

        progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setMessage("Please Wait");
        apiManager = ApiClient.getInstance(hostActivity);
        layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.G1(RecyclerView.VERTICAL);
        inventoryRecyclerView.setLayoutManager(layoutManager);
        inventoryRecyclerView.setHasFixedSize(true);
        inventoryAdapter = new InventoryAdapter(inventoryList, hostActivity, this);
        inventoryRecyclerView.setAdapter(inventoryAdapter);
        openQrLayout.setOnClickListener(this);
        loadInventory();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows the raw length, so it shows as soon as any character is
                // typed.
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
                // Spaces are stripped before filtering. A search of only spaces still shows the
                // clear button, but it filters with an empty string and so lists every named item.
                String textString = s.toString().replace(" ", "");

                filter(textString);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.getText().clear();
            }
        });
    }

    /**
     * Keeps items whose name, lower-cased with spaces removed, contains the text. Example: typing
     * "Ab c" arrives here as "Abc" and matches a name "ABC Cable", because "abccable" contains
     * "abc".
     */
    private void filter(String text) {
        ArrayList<InventoryItem> filteredList = new ArrayList();
        // This always scans the full inventoryList, so each keystroke filters from scratch rather
        // than narrowing the previous result.
        for (InventoryItem item : this.inventoryList) {
            // Items with a null name never match, even when the search is empty. An empty text
            // matches every named item, because contains("") is true.
            if (item.getName() != null) {
                if (item.getName().toLowerCase().replace(" ", "").toLowerCase().trim().contains(text.toLowerCase().trim())) {
                    filteredList.add(item);
                }

            }

        }

        if (filteredList.isEmpty()) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else
            noDataTextView.setVisibility(View.GONE);

        // The adapter is given a new list here, so the next refresh draws the filtered items.
        this.inventoryAdapter.items = filteredList;
        this.inventoryAdapter.b_4.b();
    }


    private static final int CAMERA_PERMISSION_REQ_CODE = 101;
    private static final int PERMISSION_REQ_CODE = 102;

    @Override
    public void onClick(View v) {
        // Runtime permission checks apply from API 23. Below that level, the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkGetAccountsPermission = b.j.c.a_2.a(s(), Manifest.permission.GET_ACCOUNTS);
            int checkCameraAccountsPermission = b.j.c.a_2.a(s(), Manifest.permission.CAMERA);
            boolean granted = (checkGetAccountsPermission == PackageManager.PERMISSION_GRANTED)
                    && (checkCameraAccountsPermission == PackageManager.PERMISSION_GRANTED);

            // The scanner starts here only when both GET_ACCOUNTS and CAMERA are already granted.
            // Otherwise it starts from the result handler, once the storage permissions come back
            // granted.
            if (granted) {
                Toast.makeText(s(), "Permission already granted", Toast.LENGTH_LONG).show();
                startQrScanner();
            } else {
                b.j.b.a_2.d(hostActivity, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQ_CODE);
                b.j.b.a_2.d(hostActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQ_CODE);
            }
        } else {
            startQrScanner();
        }
    }

    private void startQrScanner() {
        a_2 integrator = new    a_2(hostActivity);
        integrator.f("QR_CODE");
        integrator.e(0);
        integrator.d(false);
        integrator.h("Scan Barcode");
        integrator.g(false);
        integrator.c(true);
        a_2 intentIntegrator = new    a_2(o());
        intentIntegrator.b = this;
        intentIntegrator.h("Scan Barcode");
        intentIntegrator.a();
    }

    @Override
    public void X(int requestCode, int resultCode, Intent intent) {

        b_2 activityResult = a_2.b(requestCode, resultCode, intent);
        // A null result or null content is ignored. An empty scan shows a message and opens
        // nothing.
        if (activityResult != null && activityResult.a != null) {
            this.scannedId = activityResult.a;
            if (this.scannedId.equals("")) {
                ToastUtils.showMessage(hostActivity, "No Data Found ");
            } else {
                Bundle bundle = new Bundle();
                // The scanned value reaches the dialog under the key "id".
                bundle.putString("id", scannedId);
                ConsumptionDialogFragment dialogFragment = new ConsumptionDialogFragment();
                dialogFragment.K0(bundle);
                // The listener is set through the class, not the instance, so each scan replaces
                // the one before. Closing the dialog reloads the list so that the new data shows.
                ConsumptionDialogFragment.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                            loadInventory();
                    }
                };
                dialogFragment.Y0(r(), "Show");
            }
        }
    }

    @Override
    public void r0(int req, String[] perm, int[] res) {
        // Only PERMISSION_REQ_CODE is handled here. Results for CAMERA_PERMISSION_REQ_CODE do
        // nothing in this method.
        if (req == PERMISSION_REQ_CODE && res.length > 0) {
            boolean writeStorageAccepted = (res[0] == PackageManager.PERMISSION_GRANTED);
            boolean readAccepted = (res[1] == PackageManager.PERMISSION_GRANTED);
            if (writeStorageAccepted && readAccepted) {
                Toast.makeText(s(), "Permission Granted, Now you can access location data and camera", Toast.LENGTH_LONG).show();
                startQrScanner();
            } else {
                Toast.makeText(s(), "Permission Denied, You cannot access location data and camera", Toast.LENGTH_LONG).show();
                if (Build.VERSION.SDK_INT >= 23) {
                    if (u_2 != null && u_2.j(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // This asks again with the same request code, so the answer comes
                                // back through this method.
                                D0(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQ_CODE);
                            }
                        };
                        i_2.a_2 builder = new i_2.a_2(hostActivity);
                        AlertController.b_2 params = builder.a;
                        params.f = "You need to allow access to both the permissions";
                        params.g = "OK";
                        params.h = onClickListener;
                        params.i = "Cancel";
                        params.j = null;
                        builder.a().show();
                    }
                }
            }
        }
    }

    @Override
    public void s0() {
        F = true;
        // Exceptions from screen tracking are printed and swallowed, so they never stop the screen
        // from resuming.
        try {
            ToastUtils.trackScreen(hostActivity, "Inventory List");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInventory() {
        // When offline, only the connection error is shown and no request is sent. The list and
        // the progress bar stay as they are.
        if (b.o.a_2.H(hostActivity)) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // This fragment is passed for both callback parameters, and the reply is handled in n.
            apiManager.sendRequest("ASSETLIST", 0,
                    "https://snagging.example/pms/inventories.json?q[inventory_type_eq]=2",
                    null, this, this, true);
        } else {
            d.a.a.a.a_2.A(hostActivity, R.string.internet_connection_error, hostActivity);
        }
    }

    @Override
    public void onVisibilityChanged(View view, int position, boolean visible) {
        view.getId();
    }

    @Override
    public void onDone() {
            loadInventory();
    }

    @Override
    public void n(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // The progress bar is hidden before parsing, so it goes away even when the reply is empty
        // or fails to parse.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        jsonObject.toString();
        final Gson gson = new Gson();
        try {
            // A missing or empty "inventories" array leaves the previous list and total unchanged
            // and only shows the no-data text.
            if (jsonObject.has("inventories") && jsonObject.getJSONArray("inventories").length() > 0) {

                JSONArray mJsonArray = jsonObject.getJSONArray("inventories");
                // The list is cleared before it is refilled, so reloading after a dialog closes
                // does not duplicate items.
                if (!inventoryList.isEmpty()) {
                    inventoryList.clear();
                }
                for (int i = 0; i < mJsonArray.length(); i++) {
                        InventoryItem item = gson.b(mJsonArray.getJSONObject(i).toString(), InventoryItem.class);
                        inventoryList.add(item);
                }
                // For example, 3 parsed items give "Total Item :3".
                String totalItemsText = "Total Item :" + inventoryList.size();
                totalItemsTextView.setText(totalItemsText);
                inventoryAdapter.b_4.b();
            } else {
                noDataTextView.setVisibility(View.VISIBLE);
                noDataTextView.setText("No Data To Display");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void B(u error) {
        String errorMessage = error.getMessage();
    }

}
