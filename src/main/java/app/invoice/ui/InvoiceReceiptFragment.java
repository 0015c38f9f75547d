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
import app.main.core.network.ApiClient;
import app.main.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import b.o.c.m_2;

import com.google.gson.Gson;

import common.support.text.util.AppUtils;

import d.a.b.q_2;
import d.a.b.u;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists invoice receipts. The receipt adapter receives this fragment and calls onVisibilityChanged
 * for a row, which downloads that receipt's PDF.
 */
public class InvoiceReceiptFragment extends m_2 implements q_2.a_2, q_2.b_2, ViewVisibilityListener {
    public AppPreferences prefManager;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ArrayList<Receipt> receipts;
    public ReceiptListAdapter adapter;
    public ProgressBar progressBar;
    public ApiClient apiRequest;
    public PermissionHelper permissionHelper;
    public Receipt receipt;
    @Override
    public void B(u volleyError) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        ErrorHandler.handle(o(), volleyError);
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_fragment_reciept, container, false);

        emptyText = view.findViewById(R.id.noNoticesReciept);
        recyclerView = view.findViewById(R.id.recycler_invoice_recepiet);
        permissionHelper = new PermissionHelper(o());
        progressBar = view.findViewById(R.id.mProgressBarView);
        o();
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
        prefManager = new AppPreferences(o());
        receipts = new ArrayList<>();

        String receiptUrl;
        if (b.o.a_2.H(o())) {
            receiptUrl = AppUtils.buildUrl(prefManager, AppUtils.createBuilder("https://api.service.example/pms/admin_invoice_receipts.json?token="));

            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            apiRequest = ApiClient.getInstance(o());
            // 0 is a GET request
            apiRequest.request("InvoiceFragmentReciept", 0, receiptUrl, null, this, this);
        } else {
            ToastUtils.showToast(o(), o().getResources().getString(R.string.internet_connection_error));
        }

        return view;
    }

    @Override
    public void n(Object obj) {
        JSONObject response = (JSONObject) obj;
        try {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            AppUtils.logResponse("", response);

            // When data arrives, the recycler and empty text keep the visibility set in the
            // layout. Only the empty case changes them.
            if (response.getJSONArray("receipts").length() > 0) {
                JSONArray array = response.getJSONArray("receipts");
                Gson gson = new Gson();
                receipts.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Receipt receipt = gson.fromJson(jsonObject.toString(), Receipt.class);
                    receipts.add(receipt);
                }

                adapter = new ReceiptListAdapter(receipts, o(), this);
                recyclerView.setAdapter(adapter);
                adapter.b_4.b();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(View v, int pos, boolean isVisible) {
        Toast.makeText(o(), "File is Downloading...", Toast.LENGTH_SHORT).show();
        if (!permissionHelper.hasStoragePermission()) {
            permissionHelper.requestStoragePermission();
        } else {
            receipt = receipts.get(pos);
            // Receipts without a PDF path are skipped, after the first toast has already been
            // shown.
            if (receipt.getReceiptPdf() != null) {
                String pdf = receipt.getReceiptPdf();
                ToastUtils.showToast(o(), "File is Downloading...");
                // The receipt path comes without a scheme
                String url = "https://" + pdf;
                String fileName = URLUtil.guessFileName(url, null, null);
                // Creates the public Downloads folder if it is absent. DownloadManager saves the
                // file there under the guessed name.
                File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                direct.mkdirs();

                DownloadManager downloadManager = (DownloadManager) o().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri)
                        .setTitle(fileName)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                String.valueOf(request);
                downloadManager.enqueue(request);
            }
        }
    }

}
