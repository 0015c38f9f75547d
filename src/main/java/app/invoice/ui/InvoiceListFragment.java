/*
 * Shows invoices as a vertical list fetched from the server. onCreateView binds the list,
 * empty-state text and progress bar, and, when an activity is attached and the network is up,
 * sends a GET whose reply and error callbacks both point back at this fragment. onResponse maps
 * the "invoices" array into Invoice objects with Gson and puts them in a new InvoiceListAdapter,
 * while onErrorResponse passes failures to ErrorHandler. The progress bar is shown before the
 * request and hidden by whichever callback arrives.
 */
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
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.util.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class InvoiceListFragment extends Fragment implements Response.ErrorListener, Response.Listener {
    public AppPreferences prefManager;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Refilled in place by onResponse; each adapter is built over this same list object.
     */
    public ArrayList<Invoice> invoices;
    public InvoiceListAdapter adapter;
    public ProgressBar progressBar;
    public ApiClient apiRequest;
    /**
     * Set only when the network check passes, so it stays null while offline.
     */
    public String invoiceUrl;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Only the progress bar is reset on failure; the list and empty text keep whatever they
        // showed before.
        ErrorHandler.handle(getActivity(), volleyError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_fragment_list, container, false);
        emptyText = view.findViewById(R.id.noNotices);
        recyclerView = view.findViewById(R.id.recycler_invoice_list);
        progressBar = view.findViewById(R.id.mProgressBarView);
        getActivity();
        // The layout manager has to be in place before onResponse attaches an adapter, otherwise
        // RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        prefManager = new AppPreferences(getActivity());
        // Created before the request goes out so onResponse always has a list to clear and fill.
        invoices = new ArrayList<>();

        // The request is sent only while the fragment is attached to an activity.
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // AppUtils.buildUrl receives the stored preferences together with the base
                // address, which ends at token=.
                invoiceUrl = AppUtils.buildUrl(prefManager, AppUtils.createBuilder("https://api.service.example/pms/admin_invoices.json?token="));

                apiRequest = ApiClient.getInstance(getActivity());
                // Passing this as both listeners routes the reply to onResponse and a failure to
                // onErrorResponse below.
                apiRequest.request("InvoiceFragment", Request.Method.GET, invoiceUrl, null, this, this);
            } else {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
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

            // A response without an "invoices" array throws JSONException, and the empty-state
            // text is then shown in place of the list. The progress bar has already been hidden
            // by then.
            if (response.getJSONArray("invoices").length() > 0) {
                // Both visibilities are reset because an earlier empty reply may have hidden the
                // list.
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                JSONArray array = response.getJSONArray("invoices");
                Gson gson = new Gson();
                // Clearing first makes a repeated reply replace the rows rather than append, so
                // two replies of 3 invoices leave 3, not 6.
                invoices.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Gson maps each element onto Invoice; JSON keys with no matching field are
                    // ignored.
                    Invoice invoice = gson.fromJson(jsonObject.toString(), Invoice.class);
                    invoices.add(invoice);
                }

                // The adapter wraps the shared invoices list, so the rows come straight from the
                // list filled above.
                adapter = new InvoiceListAdapter(getActivity(), invoices);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // An empty array such as {"invoices": []} lands here and shows no_data_error in
                // place of the list.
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
}
