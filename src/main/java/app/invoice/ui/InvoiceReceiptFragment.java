/*
 * Lists invoice receipts and downloads a receipt's PDF when asked. onCreateView binds the views,
 * creates a PermissionHelper and, when online, sends a GET whose reply or failure comes back to
 * onResponse or onErrorResponse on this fragment. onResponse maps the "receipts" array into
 * Receipt objects and builds a ReceiptListAdapter that is given this fragment as its
 * ViewVisibilityListener. onVisibilityChanged uses the position it receives to pick a receipt from
 * the same list and hands its PDF address to the system DownloadManager once storage permission is
 * held.
 */
package app.invoice.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.invoice.adapter.ReceiptListAdapter;
import app.invoice.Receipt;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.util.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class InvoiceReceiptFragment extends Fragment implements Response.ErrorListener, Response.Listener, ViewVisibilityListener {
    public AppPreferences prefManager;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Filled by onResponse and indexed by onVisibilityChanged, so the positions it receives must
     * follow this list's order.
     */
    public ArrayList<Receipt> receipts;
    public ReceiptListAdapter adapter;
    public ProgressBar progressBar;
    public ApiClient apiRequest;
    public PermissionHelper permissionHelper;
    /**
     * Holds the receipt picked by the latest onVisibilityChanged call that had storage permission.
     */
    public Receipt receipt;
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Only the progress bar is reset here; the list and empty text keep their previous state.
        ErrorHandler.handle(getActivity(), volleyError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_fragment_reciept, container, false);

        emptyText = view.findViewById(R.id.noNoticesReciept);
        recyclerView = view.findViewById(R.id.recycler_invoice_recepiet);
        // Built while the view is created so onVisibilityChanged can check and request storage
        // permission later.
        permissionHelper = new PermissionHelper(getActivity());
        progressBar = view.findViewById(R.id.mProgressBarView);
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        prefManager = new AppPreferences(getActivity());
        receipts = new ArrayList<>();

        String receiptUrl;
        // Offline, only a toast is shown and no request is made, so the receipt list stays empty.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // AppUtils.buildUrl receives the stored preferences together with the base address,
            // which ends at token=.
            receiptUrl = AppUtils.buildUrl(prefManager, AppUtils.createBuilder("https://api.service.example/pms/admin_invoice_receipts.json?token="));

            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            apiRequest = ApiClient.getInstance(getActivity());
            // The same object serves as reply and error listener, so the result comes back to the
            // two callbacks of this fragment.
            apiRequest.request("InvoiceFragmentReciept", Request.Method.GET, receiptUrl, null, this, this);
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }

        return view;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        try {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            AppUtils.logResponse("", response);

            // A missing "receipts" key throws JSONException and reaches the catch below, giving
            // the same empty-state text as an empty array.
            if (response.getJSONArray("receipts").length() > 0) {
                JSONArray array = response.getJSONArray("receipts");
                Gson gson = new Gson();
                // Clearing before the loop keeps adapter positions matching the newest reply
                // instead of an appended mix.
                receipts.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Receipt receipt = gson.fromJson(jsonObject.toString(), Receipt.class);
                    receipts.add(receipt);
                }

                // The third argument makes this fragment the adapter's ViewVisibilityListener,
                // which is the path by which row events reach onVisibilityChanged.
                adapter = new ReceiptListAdapter(receipts, getActivity(), this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_data_error);
        }
    }

    @Override
    public void onVisibilityChanged(View v, int pos, boolean isVisible) {
        // Without storage permission the request is made and the call ends; nothing downloads
        // until the method runs again after permission is granted.
        if (!permissionHelper.hasStoragePermission()) {
            permissionHelper.requestStoragePermission();
        } else {
            Toast.makeText(getActivity(), "File is Downloading...", Toast.LENGTH_SHORT).show();
            // pos indexes receipts directly; the v and isVisible arguments are not read.
            receipt = receipts.get(pos);
            // A receipt whose PDF path is null enqueues nothing.
            if (receipt.getReceiptPdf() != null) {
                String pdf = receipt.getReceiptPdf();
                ToastUtils.showToast(getActivity(), "File is Downloading...");
                // The receipt path comes without a scheme
                String url = "https://" + pdf;
                String fileName = URLUtil.guessFileName(url, null, null);
                File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Creates the public Downloads folder when it is absent; the boolean result is not
                // checked.
                direct.mkdirs();

                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                // The file is saved under the guessed name in the public Downloads folder, with a
                // notification that remains after the download completes.
                DownloadManager.Request request = new DownloadManager.Request(downloadUri)
                        .setTitle(fileName)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                String.valueOf(request);
                // enqueue hands the transfer to the system download service, so it continues after
                // this fragment is gone.
                downloadManager.enqueue(request);
            }
        }
    }

}
