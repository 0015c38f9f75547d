/*
 * Shows inventory items fetched from the server in a list, lets the user narrow them by name and
 * scan a QR code to open a consumption dialog for the scanned id. onCreateView binds the views,
 * and onViewCreated must run after it because it wires those views and starts the first load.
 * inventoryList is the full set of items: onResponse refills it, and filter reads it without
 * changing it. The adapter's items field is switched between inventoryList and a filtered copy.
 * After the consumption dialog is dismissed, and whenever onDone is called, loadInventory runs
 * again so the list reflects the server.
 */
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.num.lockated_pms.R;
import app.callback.DoneListener;
import app.callback.view.ViewVisibilityListener;
import app.inventory.adapter.InventoryAdapter;
import app.inventory.dialog.ConsumptionDialogFragment;
import app.inventory.InventoryItem;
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
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * The fragment is its own click listener for the QR area, its own Volley success and error
 * listener, and a DoneListener, so all of these callbacks run on this instance and share its
 * fields.
 */
public class InventoryListFragment extends Fragment implements ViewVisibilityListener, DoneListener, View.OnClickListener, Response.Listener, Response.ErrorListener {

    /**
     * Set in onAttach and used as the Context for dialogs, toasts, preferences and the API client.
     */
    public AppCompatActivity hostActivity;
    public RelativeLayout openQrLayout;
    public TextView noDataTextView, totalItemsTextView;
    public EditText searchEditText;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the text of the most recent QR scan; it is only read in onActivityResult.
     */
    public String scannedId;
    public RecyclerView inventoryRecyclerView;
    /**
     * Full result of the last successful load; filtered lists are built from it and never written
     * back into it.
     */
    public ArrayList<InventoryItem> inventoryList;
    public InventoryAdapter inventoryAdapter;
    public ImageView clearSearchButton;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public ApiClient apiManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not an AppCompatActivity, so the
        // fragment can only live in such an activity.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the root view's layout_ attributes are not resolved against
        // the container; the fragment manager attaches the view itself.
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
                                // tvInventory is only checked for presence; it is not stored in
                                // any field.
                                TextView tvInventory = rootView.findViewById(R.id.tvInventory);
                                if (tvInventory != null) {
                                    missingId = R.id.tvTotalItems;
                                    TextView tvTotalItems = rootView.findViewById(R.id.tvTotalItems);
                                    if (tvTotalItems != null) {
                                        // Fields are assigned only once every lookup has
                                        // succeeded, so a failed layout never leaves them partly
                                        // set.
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
        // getResourceName returns the full "package:type/entry" name, which makes the exception
        // message point at the exact view.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter receives this same list instance, so later in-place changes to inventoryList
        // are visible to it.
        inventoryList = new ArrayList();
        new AppPreferences(hostActivity);

        progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setMessage("Please Wait");
        apiManager = ApiClient.getInstance(hostActivity);
        layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        inventoryRecyclerView.setLayoutManager(layoutManager);
        inventoryRecyclerView.setHasFixedSize(true);
        inventoryAdapter = new InventoryAdapter(inventoryList, hostActivity, this);
        inventoryRecyclerView.setAdapter(inventoryAdapter);
        openQrLayout.setOnClickListener(this);
        // The request is asynchronous; the list stays empty until onResponse fills it.
        loadInventory();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text to clear.
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
                // Spaces are removed from the query, and filter also removes them from names. So
                // "steel pipe" becomes "steelpipe" and matches a name "Steel Pipe", which also
                // becomes "steelpipe".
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
                // Clearing the text fires onTextChanged with an empty value, which hides this
                // button and calls filter with "", bringing back every item that has a name.
                searchEditText.getText().clear();
            }
        });
    }

    /**
     * Keeps the items whose lowercased, space-free name contains the lowercased query. An empty
     * query matches every name, but items with a null name are left out on every call, even then.
     */
    private void filter(String text) {
        ArrayList<InventoryItem> filteredList = new ArrayList();
        for (InventoryItem item : this.inventoryList) {
            if (item.getName() != null) {
                if (item.getName().toLowerCase().replace(" ", "").toLowerCase().trim().contains(text.toLowerCase().trim())) {
                    filteredList.add(item);
                }

            }

        }

        // The no-data label reflects only this filter result; it is hidden again as soon as
        // something matches.
        if (filteredList.isEmpty()) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else
            noDataTextView.setVisibility(View.GONE);

        // Only the adapter's view of the data changes; inventoryList keeps the full set, so the
        // next keystroke filters from everything again.
        this.inventoryAdapter.items = filteredList;
        this.inventoryAdapter.notifyDataSetChanged();
    }


    private static final int CAMERA_PERMISSION_REQ_CODE = 101;
    /**
     * onRequestPermissionsResult only reacts to this request code.
     */
    private static final int PERMISSION_REQ_CODE = 102;

    @Override
    public void onClick(View v) {
        // From API 23 permissions are granted at runtime; on older versions they come with
        // installation, so the scanner starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkGetAccountsPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS);
            int checkCameraAccountsPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            // Accounts and camera must both be granted to skip the request. The request asks for
            // write storage, read storage, accounts and camera, in that order, and the result
            // array uses the same order.
            boolean granted = (checkGetAccountsPermission == PackageManager.PERMISSION_GRANTED)
                    && (checkCameraAccountsPermission == PackageManager.PERMISSION_GRANTED);

            if (granted) {
                Toast.makeText(getContext(), "Permission already granted", Toast.LENGTH_LONG).show();
                startQrScanner();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA}, PERMISSION_REQ_CODE);
            }
        } else {
            startQrScanner();
        }
    }

    private void startQrScanner() {
        // forSupportFragment makes the scan result come back to this fragment's onActivityResult
        // rather than to the activity's.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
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

        // parseActivityResult returns null for request codes that are not the scanner's, and
        // getContents is null when the scan is cancelled; both cases are ignored here.
        IntentResult activityResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (activityResult != null && activityResult.getContents() != null) {
            this.scannedId = activityResult.getContents();
            // A scan that yields empty text shows a message instead of opening the dialog.
            if (this.scannedId.equals("")) {
                ToastUtils.showMessage(hostActivity, "No Data Found ");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", scannedId);
                ConsumptionDialogFragment dialogFragment = new ConsumptionDialogFragment();
                dialogFragment.setArguments(bundle);
                // dismissListener is a static field on the dialog class and is set before show, so
                // the most recent assignment is the one that runs. On dismiss it reloads the list
                // so consumption changes appear.
                ConsumptionDialogFragment.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                            loadInventory();
                    }
                };
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                dialogFragment.show(getChildFragmentManager(), "Show");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int req, String[] perm, int[] res) {
        // Index 0 is write storage and index 1 is read storage, following the order of the request
        // array; only these two decide whether the scanner starts.
        if (req == PERMISSION_REQ_CODE && res.length > 0) {
            boolean writeStorageAccepted = (res[0] == PackageManager.PERMISSION_GRANTED);
            boolean readAccepted = (res[1] == PackageManager.PERMISSION_GRANTED);
            if (writeStorageAccepted && readAccepted) {
                Toast.makeText(getContext(), "Permission Granted, Now you can access location data and camera", Toast.LENGTH_LONG).show();
                startQrScanner();
            } else {
                Toast.makeText(getContext(), "Permission Denied, You cannot access location data and camera", Toast.LENGTH_LONG).show();
                if (Build.VERSION.SDK_INT >= 23) {
                    // The explanation dialog appears only when the system reports that a rationale
                    // should be shown for write storage. Its OK button asks again for the two
                    // storage permissions with the same code, so the answer comes back to this
                    // method.
                    if (getHost() != null && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQ_CODE);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                        builder.setMessage("You need to allow access to both the permissions");
                        builder.setPositiveButton("OK", onClickListener);
                        builder.setNegativeButton("Cancel", null);
                        builder.create().show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failure in screen tracking is caught so that onResume always completes.
        try {
            ToastUtils.trackScreen(hostActivity, "Inventory List");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and requests the inventory list; onResponse or onErrorResponse hides the
     * spinner again. When offline, only a message is shown and the current list stays as it is.
     */
    private void loadInventory() {
        if (NetworkUtils.isNetworkConnected(hostActivity)) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // This fragment is passed for both callback parameters, and the reply is handled in onResponse.
            apiManager.sendRequest("ASSETLIST", Request.Method.GET,
                    "https://snagging.example/pms/inventories.json?q[inventory_type_eq]=2",
                    null, this, this, true);
        } else {
            AppUtils.showMessage(hostActivity, R.string.internet_connection_error, hostActivity);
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
    public void onResponse(Object response) {
        // The cast assumes the request yields a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) response;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        jsonObject.toString();
        final Gson gson = new Gson();
        try {
            // A missing or empty "inventories" array leaves inventoryList and the adapter
            // untouched and only shows the no-data text.
            if (jsonObject.has("inventories") && jsonObject.getJSONArray("inventories").length() > 0) {

                JSONArray mJsonArray = jsonObject.getJSONArray("inventories");
                // The list is cleared in place rather than replaced, because the adapter and
                // filter hold this same instance.
                if (!inventoryList.isEmpty()) {
                    inventoryList.clear();
                }
                for (int i = 0; i < mJsonArray.length(); i++) {
                        // Each element is turned back into a string and parsed by Gson into an
                        // InventoryItem.
                        InventoryItem item = gson.fromJson(mJsonArray.getJSONObject(i).toString(), InventoryItem.class);
                        inventoryList.add(item);
                }
                // The count is of all loaded items, not of the filtered view; with 3 array
                // elements the label reads "Total Item :3".
                String totalItemsText = "Total Item :" + inventoryList.size();
                totalItemsTextView.setText(totalItemsText);
                // Pointing the adapter back at the full list drops any filtered view, even though
                // the search text may still be present.
                inventoryAdapter.items = inventoryList;
                inventoryAdapter.notifyDataSetChanged();
            } else {
                noDataTextView.setVisibility(View.VISIBLE);
                noDataTextView.setText("No Data To Display");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            totalItemsTextView.setText("Total Item :" + inventoryList.size());
            inventoryAdapter.items = inventoryList;
            inventoryAdapter.notifyDataSetChanged();
            ToastUtils.showMessage(hostActivity, "Unable to load inventory");
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMessage = error.getMessage();
        // The list is left as it was; only the spinner is hidden and a message is shown.
        progressBar.setVisibility(View.GONE);
        ToastUtils.showMessage(hostActivity, "Unable to load inventory");
    }

}
