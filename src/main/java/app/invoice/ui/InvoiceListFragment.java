package app.invoice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.adapter.InvoiceListAdapter;
import app.billing.Invoice;
import app.main.core.network.ApiClient;
import app.main.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import b.o.c.m_2;

import com.google.gson.Gson;

import common.support.text.util.AppUtils;

import d.a.b.q_2;
import d.a.b.u;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the invoice list each time the view is created and shows it. When the server returns no
 * invoices, an empty-state text is shown instead.
 */
public class InvoiceListFragment extends m_2 implements q_2.a_2, q_2.b_2 {
    public AppPreferences prefManager;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ArrayList<Invoice> invoices;
    public InvoiceListAdapter adapter;
    public ProgressBar progressBar;
    public ApiClient apiRequest;
    public String invoiceUrl;

    /**
     * Error path: the progress bar is hidden before ErrorHandler reports the failure.
     */
    @Override
    public void B(u volleyError) {
        volleyError.getMessage();
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        ErrorHandler.handle(o(), volleyError);
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_fragment_list, container, false);
        emptyText = view.findViewById(R.id.noNotices);
        recyclerView = view.findViewById(R.id.recycler_invoice_list);
        progressBar = view.findViewById(R.id.mProgressBarView);
        o();
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
        prefManager = new AppPreferences(o());
        invoices = new ArrayList<>();

        // Without a network connection only a toast is shown, and no request is made.
        if (o() != null) {
            if (b.o.a_2.H(o())) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                invoiceUrl = AppUtils.buildUrl(prefManager, AppUtils.createBuilder("https://api.service.example/pms/admin_invoices.json?token="));

                apiRequest = ApiClient.getInstance(o());
                // 0 is a GET request
                apiRequest.request("InvoiceFragment", 0, invoiceUrl, null, this, this);
            } else {
                ToastUtils.showToast(o(), o().getResources().getString(R.string.internet_connection_error));
            }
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

            // A response without an "invoices" array throws JSONException, which is only printed.
            // The progress bar has already been hidden by then, and the list keeps its previous
            // state.
            if (response.getJSONArray("invoices").length() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                JSONArray array = response.getJSONArray("invoices");
                Gson gson = new Gson();
                // The list is cleared before refilling, so a repeated response does not duplicate
                // rows.
                invoices.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Invoice invoice = gson.fromJson(jsonObject.toString(), Invoice.class);
                    invoices.add(invoice);
                }

                // A new adapter is built for every response rather than updating the old one.
                adapter = new InvoiceListAdapter(o(), invoices);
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
}
