/*
 * onCreateView sends two GET requests, with this fragment as both reply and error listener.
 * onResponse parses whichever reply arrives into invoices or receipts. Only when both lists exist
 * does showLedger merge them into entries, sort them by date, run a BigDecimal balance through
 * them, and update the header and the list. invoices and receipts stay null until their reply is
 * parsed, and that null is the only sign that a reply is still pending. LedgerAdapter reads
 * entries directly, so entries must be rebuilt before it is notified.
 */
package app.core.modules.crm.ledger.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Invoice;
import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.invoice.Receipt;
import app.network.ApiClient;
import app.num.lockated_pms.R;
import app.util.AppUtils;
import app.util.NetworkUtils;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My Ledger": the user's account built from the same invoices and receipts the Bills & Payments
 * tabs list (pms/admin_invoices.json and pms/admin_invoice_receipts.json). Each invoice is a debit
 * on its date of supply of what it adds (its net amount less the previous due it carries over), each
 * receipt a credit of its amount on its payment date; the entries are shown oldest first with the balance after each, and the closing balance
 * above the list. The ledger is drawn once both replies have come.
 */
public class LedgerFragment extends Fragment implements Response.Listener, Response.ErrorListener {
    /**
     * Passed to AppUtils.buildUrl when each request URL is built.
     */
    public AppPreferences prefManager;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public TextView balanceText;
    public ProgressBar progressBar;
    public ArrayList<Invoice> invoices;
    public ArrayList<Receipt> receipts;
    /**
     * The same list the adapter reads; showLedger clears and refills it in place rather than
     * replacing it.
     */
    public ArrayList<LedgerEntry> entries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ledger, container, false);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        emptyText = view.findViewById(R.id.mTxtError);
        balanceText = view.findViewById(R.id.txtLedgerBalance);
        progressBar = view.findViewById(R.id.mProgressBarView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter is attached while entries is still empty, so the list shows nothing until
        // showLedger notifies it.
        recyclerView.setAdapter(new LedgerAdapter());
        prefManager = new AppPreferences(getActivity());

        // Offline, no request is sent and both lists stay null, so the ledger is never drawn on
        // this view.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient apiClient = ApiClient.getInstance(getActivity());
            // The two replies may arrive in either order; onResponse handles both.
            apiClient.request("LedgerInvoices", Request.Method.GET, AppUtils.buildUrl(prefManager, AppUtils.createBuilder("https://api.service.example/pms/admin_invoices.json?token=")), null, this, this);
            apiClient.request("LedgerReceipts", Request.Method.GET, AppUtils.buildUrl(prefManager, AppUtils.createBuilder("https://api.service.example/pms/admin_invoice_receipts.json?token=")), null, this, this);
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // An error hides the progress bar but leaves the lists as they are, so if one request
        // fails the ledger is not drawn, even when the other succeeds.
        progressBar.setVisibility(View.GONE);
        ErrorHandler.handle(getActivity(), volleyError);
    }

    /**
     * The two replies are told apart by their keys, "invoices" and "receipts".
     */
    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        Gson gson = new Gson();
        try {
            // A reply holding neither key changes nothing, and the check below keeps waiting as
            // before.
            if (response.has("invoices")) {
                invoices = new ArrayList<>();
                JSONArray array = response.getJSONArray("invoices");
                for (int i = 0; i < array.length(); i++) {
                    invoices.add(gson.fromJson(array.getJSONObject(i).toString(), Invoice.class));
                }
            } else if (response.has("receipts")) {
                receipts = new ArrayList<>();
                JSONArray array = response.getJSONArray("receipts");
                for (int i = 0; i < array.length(); i++) {
                    receipts.add(gson.fromJson(array.getJSONObject(i).toString(), Receipt.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fragment that is no longer attached skips drawing, since showLedger reads string
        // resources through the fragment.
        if (invoices != null && receipts != null && getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            showLedger();
        }
    }

    public final void showLedger() {
        entries.clear();
        for (Invoice invoice : invoices) {
            // Example: an invoice with a net amount of 1500 that carries a previous due of 500 is
            // debited 1000.
            entries.add(new LedgerEntry(invoice.getDateOfSupply(), "Invoice #" + invoice.getInvoiceNumber(), invoice.getNetInvoiceAmount() - invoice.getPreviousDueAmount(), 0));
        }
        for (Receipt receipt : receipts) {
            entries.add(new LedgerEntry(receipt.getPaymentDate(), "Receipt #" + receipt.getReceiptNumber(), 0, receipt.getAmount()));
        }
        // Dates come as yyyy-MM-dd, so their text order is their date order; the sort is stable,
        // so an invoice stays before a receipt of the same day.
        Collections.sort(entries, new Comparator<LedgerEntry>() {
            @Override
            public int compare(LedgerEntry first, LedgerEntry second) {
                // String.valueOf turns a null date into "null", which sorts after every digit-led
                // date, so undated entries end up last instead of throwing.
                return String.valueOf(first.date).compareTo(String.valueOf(second.date));
            }
        });
        // Summing in BigDecimal built from Float.toString keeps each amount's short decimal form,
        // so 0.1 and 0.2 add to exactly 0.3 instead of picking up float error over many rows.
        BigDecimal balance = BigDecimal.ZERO;
        for (LedgerEntry entry : entries) {
            // Example: a debit of 1000 followed by a receipt of 400 gives running balances of 1000
            // and then 600; a receipt larger than what is owed drives the balance negative.
            balance = balance.add(new BigDecimal(Float.toString(entry.debit))).subtract(new BigDecimal(Float.toString(entry.credit)));
            entry.balance = balance.floatValue();
        }
        String rupee = getString(R.string.rupees_symbol);
        // The header shows the closing balance, which is the last running value, or 0 when there
        // are no entries.
        balanceText.setText(getString(R.string.ledger_balance) + " " + rupee + " " + balance.toPlainString() + "/-");
        if (entries.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_data_error);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Notified on every call, empty or not, so rows from an earlier draw are cleared too.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * toPlainString avoids exponent form: 1.0E7f becomes "1.0E7" from Float.toString and prints as
     * 10000000.
     */
    private static String formatAmount(float amount) {
        return new BigDecimal(Float.toString(amount)).toPlainString();
    }

    /**
     * One line of the ledger: a debit (invoice) or a credit (receipt) and the balance after it.
     */
    public static class LedgerEntry {
        public String date;
        public String particular;
        public float debit;
        public float credit;
        /**
         * Filled in by showLedger after sorting; zero until then.
         */
        public float balance;

        public LedgerEntry(String date, String particular, float debit, float credit) {
            this.date = date;
            this.particular = particular;
            this.debit = debit;
            this.credit = credit;
        }
    }

    /**
     * An inner class, so it can read the fragment's entries directly.
     */
    public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> {

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LedgerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(LedgerViewHolder holder, int position) {
            LedgerEntry entry = entries.get(position);
            holder.dateText.setText(ToastUtils.formatDate(entry.date));
            holder.particularText.setText(entry.particular);
            // Zero amounts show blank, so each row fills only its debit or its credit column;
            // String.valueOf prints the float form, such as 1000.0.
            holder.debitText.setText(entry.debit != 0 ? String.valueOf(entry.debit) : "");
            holder.creditText.setText(entry.credit != 0 ? String.valueOf(entry.credit) : "");
            holder.balanceText.setText(formatAmount(entry.balance));
        }

        public class LedgerViewHolder extends RecyclerView.ViewHolder {
            public TextView dateText, particularText, debitText, creditText, balanceText;

            public LedgerViewHolder(View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.txtLedgerDate);
                particularText = itemView.findViewById(R.id.txtLedgerParticular);
                debitText = itemView.findViewById(R.id.txtLedgerDebit);
                creditText = itemView.findViewById(R.id.txtLedgerCredit);
                balanceText = itemView.findViewById(R.id.txtLedgerRowBalance);
            }
        }
    }
}
