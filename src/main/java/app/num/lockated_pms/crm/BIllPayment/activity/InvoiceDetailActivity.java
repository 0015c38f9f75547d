/*
 * Shows one invoice passed in through the intent, lets the user download its invoice or receipt
 * PDF, and drives payment through one of two gateways. onCreate binds the views, renders the
 * parcelled invoice with populateInvoice, then fires network requests. Every JSON reply sent with
 * this activity as listener comes back to the single onResponse, which tells replies apart only by
 * the keys they contain. Payment is a chain through that dispatcher: fetchActivePg stores the
 * amount, the gateway reply builds orderId and either opens the web-view payment screen or asks
 * for a Paytm checksum, and the checksum reply starts the Paytm transaction. The needsRefresh flag
 * is set when payment starts and makes onResume refetch the invoice.
 */
package app.num.lockated_pms.crm.BIllPayment.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import app.selection.UserProfileCache;
import app.invoice.callback.InvoiceResponseHandler;
import app.invoice.callback.ReceiptResponseHandler;
import app.invoice.ui.PartPaymentDialog;
import app.invoice.contract.InvoiceDataListener;
import app.fee.FeeSchedule;
import app.billing.Invoice;
import app.model.UserProfile;
import app.module.AppModule;
import app.module.ModuleManager;
import app.module.RoleManager;
import app.network.ApiClient;
import c.a.a.typeadapters.AppPreferences;
import app.core.ui.PermissionHelper;
import app.core.ui.ToastUtils;

import app.util.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, Volley success and error listener, and the InvoiceDataListener
 * handed to the payment dialog, so every request and dialog callback lands on this one instance.
 */
public class InvoiceDetailActivity extends AppCompatActivity implements View.OnClickListener, InvoiceDataListener, Response.ErrorListener, Response.Listener {
    public PermissionHelper permissionChecker;
    public TextView buildingNameView;
    public TextView buildingAddressView;
    public TextView flatNoView;
    public TextView flatNamesView;
    public TextView flatAddressView;
    public TextView paymentStatusView;
    public TextView invoiceIdView;
    public TextView dueDateView;
    public TextView totalDueView;
    public LinearLayout particularsContainer;
    public TextView totalAmountDueView;
    public TextView totalAmountPaidView;
    public TextView totalInvoiceAmountView;
    public TextView previousAmountDueView;
    public TextView interestOnPreviousDueView;
    public TextView netPayableAmountDueView;
    public TextView billPeriodView;
    public LinearLayout makePaymentLayout;
    public LinearLayout downloadReceiptLayout;
    public LinearLayout downloadInvoiceLayout;
    public AppPreferences userPreferences;
    /**
     * Singleton cache read in onResponse: its first item becomes userProfile, whose id, mobile,
     * email and sub-account feed both gateways.
     */
    public UserProfileCache paymentGatewayManager;
    public Invoice invoiceData;
    public ProgressDialog progressDialog;
    /**
     * Random suffix in the range 0 to 999, drawn each time a gateway reply arrives and folded into
     * orderId.
     */
    public int randomOrderNumber = 0;
    public UserProfile userProfile;
    /**
     * Built in onResponse as "<invoiceId>-invoice_id-<n>", for example invoice 42 with draw 517
     * gives "42-invoice_id-517". The checksum request, the Paytm order map and the web-view intent
     * all read it, so it must be set before any of them run.
     */
    public String orderId;
    /**
     * Written only by fetchActivePg and read later by the checksum URL, the Paytm order map and
     * the web-view intent; until then it is null.
     */
    public String paymentAmount;
    public Random random;
    /**
     * Filled from a reply carrying CHECKSUMHASH and put into the Paytm order map, so
     * startPaytmPayment must not run before that reply.
     */
    public String checksumHash;
    public Gson gson;
    public ApiClient apiClient;
    /**
     * Holds the complete checksum request URL, token included, as built by requestPaytmChecksum.
     */
    public String paytmToken;
    public PaytmPGService paytmService = null;
    /**
     * String form of the invoice id, set on each populateInvoice call and used by onResume to
     * refetch that invoice.
     */
    public String invoiceIdValue;
    /**
     * This field and the six below point at the most recently inflated charge row only; each loop
     * pass in populateInvoice overwrites them.
     */
    public ViewGroup individualServiceView;
    public TextView serialNoView;
    public TextView particularServiceView;
    public TextView taxableValueView;
    public TextView cgstView;
    public TextView sgstView;
    public TextView igstView;
    /**
     * True from the Make Payment tap until a full invoice reply has been rendered. While true,
     * onResume refetches the invoice and populateInvoice skips adding charge rows, so a re-render
     * does not append a second copy of the rows.
     */
    public boolean needsRefresh = false;
    public LinearLayout individualServiceLayout;
    public ImageView titleLogo;
    @Override
    public void onErrorResponse(VolleyError error) {
        String formattedError = error.getMessage();
    }

    /**
     * Copies one Invoice into the views. It is called from onCreate with the parcelled invoice and
     * from onResponse with invoices parsed from server replies. Nested getters such as
     * getAdminInvoiceAddress and getAdminInvoiceCharges are dereferenced without null checks.
     */
    public final void populateInvoice(Invoice data) {
        invoiceIdValue = String.valueOf(data.getId());
        buildingNameView.setText(new StringBuilder().append(data.getAdminInvoiceAddress().getBuildingName()).toString());
        buildingAddressView.setText(new StringBuilder().append(data.getAdminInvoiceAddress().getAddress()).toString());
        flatNoView.setText(data.getUserFlatNumber());
        flatNamesView.setText(data.getUserName());
        flatAddressView.setText(data.getUserAddress());
        // Only the exact strings "unpaid" and "paid" match. Any other value, including different
        // casing, shows "Part Payment", and a null status makes the string switch throw
        // NullPointerException.
        switch (data.getPaymentStatus()) {
            case "unpaid": {

                paymentStatusView.setBackgroundColor(getResources().getColor(R.color.pass_placeholder));
                paymentStatusView.setText("Unpaid");
                downloadReceiptLayout.setVisibility(View.GONE);
                // An unpaid or part-paid invoice gets the Make Payment button only when it is the
                // latest one; older invoices can be viewed but not paid here.
                if (data.isLatest()) {
                    makePaymentLayout.setVisibility(View.VISIBLE);
                } else {
                    makePaymentLayout.setVisibility(View.GONE);
                }
                break;
            }
            case "paid": {

                paymentStatusView.setBackgroundColor(getResources().getColor(R.color.submit));
                paymentStatusView.setText("Paid");
                downloadReceiptLayout.setVisibility(View.VISIBLE);
                makePaymentLayout.setVisibility(View.GONE);
                break;
            }
            default: {

                paymentStatusView.setBackgroundColor(getResources().getColor(R.color.edit_icon));
                paymentStatusView.setText("Part Payment");
                downloadReceiptLayout.setVisibility(View.VISIBLE);
                if (data.isLatest()) {
                    makePaymentLayout.setVisibility(View.VISIBLE);
                } else {
                    makePaymentLayout.setVisibility(View.GONE);
                }

                break;
            }
        }

        downloadReceiptLayout.setVisibility(View.GONE);
        // The billing period is expected as two MM/dd/yyyy dates joined by "-". Each half is
        // reordered to dd/MM/yyyy, so month 03 day 15 becomes "15/03/…". A value with no "-" makes
        // value[1] throw ArrayIndexOutOfBoundsException, and a half that fails to parse shows as
        // an empty string.
        String[] value = data.getBillingPeriod().split("-");
        String billPeriodString = convertDateFormat(value[0]) + "-" + convertDateFormat(value[1]);
        billPeriodView.setText(billPeriodString);
        invoiceIdView.setText(new StringBuilder("#").append(data.getInvoiceNumber()).toString());

        String dueDate = ToastUtils.formatDate(data.getDueDate());
        dueDateView.setText(dueDate);

        totalDueView.setText(new StringBuilder().append(data.getAmountDue()).toString());
        totalInvoiceAmountView.setText(new StringBuilder().append(data.getInvoiceTotal()).toString());
        previousAmountDueView.setText(new StringBuilder().append(data.getPreviousDueAmount()).toString());
        interestOnPreviousDueView.setText(new StringBuilder().append(data.getPreviousDueInterest()).toString());
        totalAmountDueView.setText(new StringBuilder().append(data.getNetInvoiceAmount()).toString());
        totalAmountPaidView.setText(new StringBuilder().append(data.getAmountPaid()).toString());
        interestOnPreviousDueView.setText(new StringBuilder().append(data.getPreviousDueInterest()).toString());
        netPayableAmountDueView.setText(new StringBuilder().append(data.getAmountDue()).toString());

        // Guarded by needsRefresh so a re-render during a payment refresh reuses the rows already
        // in the container instead of appending them again.
        if (!needsRefresh) {
            if (data.getAdminInvoiceCharges().size() > 0) {
                // Each charge gets a freshly inflated row; the container is passed only for layout
                // params, with attach false, and the row is added explicitly below.
                for (int index = 0; index < data.getAdminInvoiceCharges().size(); index++) {

                    LayoutInflater inflater = LayoutInflater.from(this);
                    individualServiceView = (ViewGroup) inflater.inflate(R.layout.layout_individual_service, particularsContainer, false);

                    individualServiceLayout = individualServiceView.findViewById(R.id.mLinearLayoutIndividual);
                    serialNoView = individualServiceView.findViewById(R.id.mtxtSerialNo);
                    particularServiceView = individualServiceView.findViewById(R.id.mtxtParticularService);
                    taxableValueView = individualServiceView.findViewById(R.id.mtxtTaxableValue);
                    cgstView = individualServiceView.findViewById(R.id.mtxtCGST);
                    sgstView = individualServiceView.findViewById(R.id.mtxtSGST);
                    igstView = individualServiceView.findViewById(R.id.mtxtIGST);
                    // The row is tagged with its zero-based charge index, while the serial number
                    // shown is index + 1.
                    individualServiceLayout.setTag(index);
                    serialNoView.setText(new StringBuilder().append(index + 1).toString());
                    particularServiceView.setText(data.getAdminInvoiceCharges().get(index).getName());
                    taxableValueView.setText(new StringBuilder().append(data.getAdminInvoiceCharges().get(index).getTax()).toString());
                    cgstView.setText(new StringBuilder().append(data.getAdminInvoiceCharges().get(index).getCgstAmount()).toString());
                    sgstView.setText(new StringBuilder().append(data.getAdminInvoiceCharges().get(index).getSgstAmount()).toString());
                    igstView.setText(new StringBuilder().append(data.getAdminInvoiceCharges().get(index).getIgstAmount()).toString());

                    // Inserting at position index keeps the rows in charge order and places them
                    // ahead of any children the container already had.
                    particularsContainer.addView(individualServiceView,index);
                }
            }
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        Toolbar toolBar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolBar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setTitle(R.string.bill_payment);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        permissionChecker = new PermissionHelper(this);
        userPreferences = new AppPreferences(this);
        paymentGatewayManager = UserProfileCache.getInstance();

        buildingNameView = findViewById(R.id.txtBuildingName);
        buildingAddressView = findViewById(R.id.txtBuildingAddress);
        flatNoView = findViewById(R.id.txtFlatNo);
        flatNamesView = findViewById(R.id.txtFlatNames);
        flatAddressView = findViewById(R.id.txtFlatAddress);
        paymentStatusView = findViewById(R.id.txtPaymentStatus);
        invoiceIdView = findViewById(R.id.mtxtInvoiceId);
        dueDateView = findViewById(R.id.mtxtDueDate);
        totalDueView = findViewById(R.id.mtxtTotalDue);
        particularsContainer = (LinearLayout) findViewById(R.id.mParticularsContainer);
        totalAmountDueView = findViewById(R.id.mtxtTotalAmountDue);
        totalAmountPaidView = findViewById(R.id.mtxtTotalAmountPaid);
        totalInvoiceAmountView = findViewById(R.id.mtxtTotalInvoiceAmt);
        previousAmountDueView = findViewById(R.id.mtxtPreviousAmountDue);
        interestOnPreviousDueView = findViewById(R.id.mtxtInterestOnPreviousAmountDue);
        netPayableAmountDueView = findViewById(R.id.mtxtNetPayableAmountDue);
        TextView makePaymentText = (TextView) findViewById(R.id.mtxtMakePayment);
        TextView downloadReceiptText = (TextView) findViewById(R.id.mtxtDownloadReceipt);
        TextView downloadInvoiceText = (TextView) findViewById(R.id.mtxtDownloadInvoice);
        billPeriodView = findViewById(R.id.mBillPeriod);
        makePaymentLayout = findViewById(R.id.linearMakePayment);
        downloadReceiptLayout = findViewById(R.id.linearDownloadReceipt);
        downloadInvoiceLayout = findViewById(R.id.linearDownloadInvoice);
        particularsContainer = findViewById(R.id.mParticularsContainer);
        titleLogo = (ImageView)findViewById(R.id.ivTitleLogo);
        // The toolbar logo is hidden on this screen.
        titleLogo.setVisibility(View.GONE);
        random = new Random();
        gson = new Gson();
        makePaymentLayout.setOnClickListener(this);
        downloadReceiptLayout.setOnClickListener(this);
        downloadInvoiceLayout.setOnClickListener(this);

        if (getIntent() != null) {
            invoiceData = getIntent().getExtras().getParcelable("data");
            populateInvoice(invoiceData);
        }
        // fetchInvoiceDetail runs first because it assigns apiClient, which the fallback branch of
        // fetchRolePermissions uses. When offline, both only show a toast, so the unassigned
        // client is never touched.
        fetchInvoiceDetail();
        fetchRolePermissions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here and routed to the back behaviour; every other
        // item goes to the superclass.
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View view) {
        // Handles the three action rows: download invoice, download receipt and make payment.
        switch (view.getId()) {
            case R.id.linearDownloadInvoice:
                // Both downloads need storage permission; without it the permission is requested
                // and the user has to tap again after granting.
                if (permissionChecker.hasStoragePermission()) {
                    // An invoice that already has a PDF path is downloaded straight away.
                    // Otherwise the server is asked to generate one, and that reply goes to
                    // InvoiceResponseHandler rather than to onResponse, while failures still reach
                    // onErrorResponse here.
                    if (invoiceData.getInvoicePdf() != null) {
                        invoiceData.getInvoicePdf();
                        downloadFile(0);
                    } else {
                        // The progress dialog is stored in the field so that onResponse can
                        // dismiss it when a reply arrives there.
                        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            StringBuilder urlString = new StringBuilder();
                            urlString.append("https://portal.example");
                            urlString.append("/api/admin_invoices/");
                            urlString.append(invoiceData.getId());
                            urlString.append("/generate_invoice_pdf?token=");
                            String requestURL = urlString.append(userPreferences.getToken()).toString();
                             apiClient = ApiClient.getInstance(this);
                            apiClient.sendJsonRequest("POST_TAG", Request.Method.GET, requestURL, null, new InvoiceResponseHandler(this), this);

                        } else {
                            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                        }
                    }

                } else {
                    permissionChecker.requestStoragePermission();
                }
                break;
            case R.id.linearDownloadReceipt:
                if (permissionChecker.hasStoragePermission()) {
                    // Mirrors the invoice branch with the receipt PDF, download type 1, and
                    // ReceiptResponseHandler for the generate call.
                    if (invoiceData.getReceiptPdf() != null) {
                        invoiceData.getReceiptPdf();
                        downloadFile(1);
                    } else {
                        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            StringBuilder urlString = new StringBuilder();
                            urlString.append("https://portal.example");
                            urlString.append("/api/admin_invoices/");
                            urlString.append(invoiceData.getId());
                            urlString.append("/generate_reciept_pdf?token=");
                            String requestURL = urlString.append(userPreferences.getToken()).toString();
                             apiClient = ApiClient.getInstance(this);
                            apiClient.sendJsonRequest("POST_TAG", Request.Method.GET, requestURL, null, new ReceiptResponseHandler(this), this);
                        } else {
                            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                        }
                    }

                } else {
                    permissionChecker.requestStoragePermission();
                }
                break;
            case R.id.linearMakePayment:
                // Set before the dialog opens so that the next onResume refetches this invoice and
                // the re-render does not duplicate charge rows.
                needsRefresh = true;
                Bundle bundle = new Bundle();
                // Both branches pass the same invoice; isFullPayment is simply the opposite of
                // isPartPayment.
                if (invoiceData.isPartPayment()){
                    bundle.putParcelable("data", invoiceData);
                    bundle.putBoolean( "isFullPayment", false);
                }else {
                    bundle.putParcelable("data", invoiceData);
                    bundle.putBoolean( "isFullPayment", true);
                }
                PartPaymentDialog partPaymentDialog = new PartPaymentDialog();
                partPaymentDialog.setArguments(bundle);
                // The dialog gets this activity as its listener, which is how a chosen amount can
                // come back into fetchActivePg.
                partPaymentDialog.listener = this;
                partPaymentDialog.show(getSupportFragmentManager(), "Show");
                break;
        }
    }

    public final void downloadFile(int type) {
        ToastUtils.showToast(this, "File is Downloading...");

        String url = "https://" + ((type == 0) ? invoiceData.getInvoicePdf() : invoiceData.getReceiptPdf());
        String fileName = URLUtil.guessFileName(url, null, null);
        // Creates the public Downloads directory if it does not exist yet, so the destination set
        // on the request below can be written.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // The system DownloadManager performs the transfer in the background and shows a
        // notification that stays after completion; this activity does not track the result.
        DownloadManager downloadManager = (DownloadManager) getApplication().getSystemService( Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri).setTitle(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Objects.toString(request);
        downloadManager.enqueue(request);
    }


    /**
     * Runs from onResponse after a non-ccavenue gateway reply, so orderId, userProfile and
     * paymentAmount are already set. The query carries the same parameter values that
     * startPaytmPayment later puts in the order map. Mobile and email are URI-encoded because they
     * go into a query string, and the session token is appended last. The POST has no body, and a
     * reply with CHECKSUMHASH comes back to onResponse.
     */
    public void requestPaytmChecksum() {
        String paytmUrl = new StringBuilder().append("https://portal.example").append("/api/admin_invoices/").append(invoiceData.getId()).append("/generate_checksum?").append("ORDER_ID=").append(orderId).append("&MID=").append("YOUR_PAYTM_MID").append("&CUST_ID=").append(userProfile.getUserId()).append("&CHANNEL_ID=").append("WAP").append("&INDUSTRY_TYPE_ID=").append("Retail108").append("&WEBSITE=").append("YOUR_PAYTM_WEBSITE").append("&TXN_AMOUNT=").append(paymentAmount).append("&REQUEST_TYPE=").append("DEFAULT").append("&THEME=").append("merchant").append("&MOBILE_NO=").append(Uri.encode(userProfile.getMobile())).append("&EMAIL=").append(Uri.encode(userProfile.getEmail())).append("&CALLBACK_URL=").append("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=").append(orderId).append("&token=").toString();
        paytmToken = new StringBuilder(paytmUrl).append(userPreferences.getToken()).toString();
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        // The progress dialog is already showing when the network check fails; offline, only a
        // toast follows.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String request = paytmToken;
             apiClient = ApiClient.getInstance(this);
            apiClient.sendJsonRequest("POST_TAG", Request.Method.POST, request, null, this, this);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Reorders an MM/dd/yyyy date to dd/MM/yyyy. Fresh formatters are created on every call, and
     * when parsing fails the stack trace is printed and "" is returned. Parsing uses
     * SimpleDateFormat's default lenient mode, so out-of-range fields roll over: month 13 becomes
     * January of the next year.
     */
    public final String convertDateFormat(String inputDate) {
        SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputDate = new SimpleDateFormat("dd/MM/yyyy");
        String outputString = "";
        try {
            Date date = mdyFormat.parse(inputDate);
            outputString = outputDate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputString;
    }

    /**
     * Looks up the INVOICE module in ModuleManager; any exception thrown during that lookup
     * triggers a download of role permissions instead. That reply, carrying name and permissions,
     * is loaded into RoleManager in onResponse, which then calls fetchActiveModules. The fallback
     * uses the apiClient field, so it depends on an earlier request having assigned it.
     */
    public final void fetchRolePermissions() {
        try {
            ModuleManager.getInstance().findModule(AppModule.INVOICE).getModule();
        }
        catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                apiClient.sendRequest("GET_ROLES_TAG", Request.Method.GET, "https://portal.example/role_permissions.json?", null, this, this, true);
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Called from onResponse after roles are loaded. It asks for the society's active modules
     * using the token and society id from preferences, and the reply comes back through the
     * onResponse dispatcher.
     */
    public final void fetchActiveModules(){

        if (NetworkUtils.isNetworkAvailable(this)) {
            StringBuilder urlString = new StringBuilder();
            urlString.append("https://portal.example/active_society_modules.json?");
            urlString.append("token=").append(userPreferences.getToken());
            urlString.append("&society_id=");
            urlString.append(userPreferences.getSocietyId());

            String requestURL = urlString.toString();
            apiClient = ApiClient.getInstance(this);
            apiClient.sendJsonRequest("GET_MODULE_TAG", Request.Method.GET, requestURL, null, this, this);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Requests the INVOICE module configuration for the society id stored in preferences. In
     * onResponse, a reply holding a non-empty lock_fees array is parsed into a FeeSchedule and
     * used to initialise ModuleManager. It also assigns the apiClient field that other methods
     * reuse.
     */
    public final void fetchInvoiceDetail() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            StringBuilder urlString = new StringBuilder();
            urlString.append("https://portal.example/module_for_society.json?");
            urlString.append("fee_for_id=").append(userPreferences.getSocietyId());
            urlString.append("&module=");
            urlString.append("INVOICE");
            urlString.append("&token=");
            String requestURL = urlString.append(userPreferences.getToken()).toString();
            apiClient = ApiClient.getInstance(this);
            apiClient.sendJsonRequest("GET_APPOINTMENT_DETAIL", Request.Method.GET, requestURL, null, this, this);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Entry point of the payment chain. It stores the amount, then asks which gateway is active; a
     * reply carrying "pg" makes onResponse build orderId and branch to the gateway.
     */
    public void fetchActivePg(String pgName, String amount) {
        this.paymentAmount = amount;
        String urlString = "https://portal.example/active_pg.json?" +
                "token=" + userPreferences.getToken();
        ApiClient.getInstance(this).sendJsonRequest("GET_APPOINTMENT_DETAIL", Request.Method.GET, urlString, null, this, this);
    }

    /**
     * Hands the payment to WebViewActivity through intent extras: the gateway codes and currency
     * from resources, orderId, the amount, and the callback and key endpoints. Null strings become
     * "" and every value is trimmed. The sub-account id is added only when the user profile has
     * one. Once the user comes back, onResume refetches the invoice because needsRefresh was set
     * by the Make Payment tap.
     */
    public final void launchCcAvenue() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from", "INVOICE");
        intent.putExtra("id", invoiceData.getId());
        String accessCode = getResources().getString(R.string.ccavenue_access_code);
        if (accessCode == null) {
            accessCode = "";
        }
        intent.putExtra("access_code", accessCode.toString().trim());
        String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
        if (merchantId == null) {
            merchantId = "";
        }
        intent.putExtra("merchant_id", merchantId.toString().trim());
        String id = orderId;
        if (id == null) {
            id = "";
        }
        intent.putExtra("order_id", id.toString().trim());
        String currencyType = getResources().getString(R.string.ccavenue_currency);
        if (currencyType == null) {
            currencyType = "";
        }
        intent.putExtra("currency", currencyType.toString().trim());
        String paymentpAmount = paymentAmount;
        if (paymentpAmount == null) {
            paymentpAmount = "";
        }
        intent.putExtra("amount", paymentpAmount.toString().trim());
        intent.putExtra("redirect_url", "https://www.example/ccavenue_network_callback".toString().trim());
        intent.putExtra("cancel_url", "https://www.example/ccavenue_network_callback".toString().trim());
        intent.putExtra("rsa_key_url", "https://chat.example/ccavenue/GetRSA.php".toString().trim());
        if (userProfile.getSiteCcavenueSubAccountId() != null) {
            String.valueOf(userProfile.getSiteCcavenueSubAccountId());
            intent.putExtra("sub_account_id", String.valueOf(userProfile.getSiteCcavenueSubAccountId()));
        }
        startActivity(intent);
    }

    /**
     * Builds the Paytm order from the same values sent in requestPaytmChecksum, plus the checksum
     * returned by the server, and starts the transaction on the production service. CUST_ID and
     * TXN_AMOUNT are turned into strings by concatenation, so a null amount would be sent as
     * "null". Mobile and email go in unencoded because this is a map, not a URL.
     */
    public void startPaytmPayment() {
        paytmService = PaytmPGService.getProductionService();

        HashMap<String, String> params = new HashMap<>();
        params.put("ORDER_ID", new StringBuilder().append(orderId).toString());
        params.put("MID", "YOUR_PAYTM_MID");
        params.put("CUST_ID", "" + userProfile.getUserId());
        params.put("CHANNEL_ID", "WAP");
        params.put("INDUSTRY_TYPE_ID", "Retail108");
        params.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        params.put("TXN_AMOUNT", "" + paymentAmount);
        params.put("REQUEST_TYPE", "DEFAULT");
        params.put("THEME", "merchant");
        params.put("MOBILE_NO", userProfile.getMobile());
        params.put("EMAIL", userProfile.getEmail());
        params.put("CHECKSUMHASH", checksumHash);
        params.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        String paramText = "" + params;

        PaytmOrder Order = new PaytmOrder(params);

        // set the order on the paytm service
        synchronized (this.paytmService) {
            // The order is set on the service inside a block synchronized on the service instance;
            // startPaymentTransaction below then uses that order.
            paytmService.initialize(Order, null);
        }


        // start the transaction; results arrive through the callback
        paytmService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onBackPressedCancelTransaction() {
            }

            @Override
            public void networkNotAvailable() {

                ToastUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String errorMsg, String errorBody) {

                ToastUtils.showToast(InvoiceDetailActivity.this, errorMsg);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                ToastUtils.showToast(InvoiceDetailActivity.this, inErrorMessage);
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {


                    // Bundle.getString returns null for a missing key, so a response without
                    // STATUS throws NullPointerException here. Any status other than TXN_SUCCESS
                    // takes the failure toast.
                    if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
                        String json = "" + inResponse;

                        // Copies the gateway fields into lowercase keys for the server. TXNAMOUNT
                        // and TXNID are each sent twice, the second time as amount and
                        // transaction_number, and mode is fixed to "paytm". JSONObject.put with a
                        // null value removes the key, so fields missing from the bundle are simply
                        // left out.
                        JSONObject response = new JSONObject();
                        try {
                            response.put("status", inResponse.getString("STATUS"));
                            response.put("bankname", inResponse.getString("BANKNAME"));
                            response.put("orderid", inResponse.getString("ORDERID"));
                            response.put("txnamount", inResponse.getString("TXNAMOUNT"));
                            response.put("txndate", inResponse.getString("TXNDATE"));
                            response.put("mid", inResponse.getString("MID"));
                            response.put("txnid", inResponse.getString("TXNID"));
                            response.put("respcode", inResponse.getString("RESPCODE"));
                            response.put("paymentmode", inResponse.getString("PAYMENTMODE"));
                            response.put("banktxnid", inResponse.getString("BANKTXNID"));
                            response.put("currency", inResponse.getString("CURRENCY"));
                            response.put("gatewayname", inResponse.getString("GATEWAYNAME"));
                            response.put("is_checksum_valid", inResponse.getString("IS_CHECKSUM_VALID"));
                            response.put("respmsg", inResponse.getString("RESPMSG"));
                            response.put("amount", inResponse.getString("TXNAMOUNT"));
                            response.put("transaction_number", inResponse.getString("TXNID"));
                            response.put("mode", "paytm");
                            String url = "" + response;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        // Posts the success record to the invoice's receive-payment endpoint. The
                        // reply comes back through onResponse, which re-renders the invoice if the
                        // server answers with a message.
                        InvoiceDetailActivity.this.progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);
                        StringBuilder urlString = new StringBuilder();
                        urlString.append("https://portal.example");
                        urlString.append("/api/admin_invoices/");
                        urlString.append(invoiceData.getId());
                        urlString.append("/recieve_payment?token=");
                        String requestPaytmPayment = urlString.append(userPreferences.getToken()).toString();
                        String json1 = "" + response;
                        ApiClient.getInstance(InvoiceDetailActivity.this).sendJsonRequest("PAYMENT_SUCCESS", Request.Method.POST, requestPaytmPayment, response, InvoiceDetailActivity.this, InvoiceDetailActivity.this);

                    } else {
                        // The failure toast puts the gateway's RESPCODE in front of the fixed
                        // text.
                        ToastUtils.showToast(InvoiceDetailActivity.this, inResponse.getString("RESPCODE") + ", " + "Transaction Failed");
                    }

            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                ToastUtils.showToast(InvoiceDetailActivity.this, inErrorMessage);
            }

        });

    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseString = (JSONObject) response;
        try {
            String someThing = "" + responseString;
            // Any visible progress dialog is dismissed first, whatever kind of reply this is.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (responseString.has("pg")) {
                // nextInt(1000) gives 0 to 999. userProfile is taken from the first cached item,
                // so an empty cache makes get(0) throw IndexOutOfBoundsException.
                randomOrderNumber = random.nextInt(1000);
                userProfile = paymentGatewayManager.items.get(0);
                orderId = invoiceData.getId() + "-invoice_id-" + randomOrderNumber;
                // Only the exact value "ccavenue" opens the web-view screen; any other gateway
                // name goes the Paytm route through requestPaytmChecksum.
                if (responseString.getString("pg").equals("ccavenue")) {
                    launchCcAvenue();
                } else {
                    requestPaytmChecksum();
                }
            } else if (responseString.has("CHECKSUMHASH")) {
                checksumHash = responseString.getString("CHECKSUMHASH");
                startPaytmPayment();
            } else if (responseString.has("message")) {
                ToastUtils.showToast(this, responseString.getString("message"));
                invoiceData = gson.fromJson(responseString.toString(), Invoice.class);
                populateInvoice(invoiceData);


            } else if (!responseString.has("error")) {
                if (responseString.has("name") && responseString.has("permissions")) {
                    RoleManager.getInstance().loadRoles(this, responseString.toString());
                    fetchActiveModules();
                } else if (responseString.has("lock_fees")) {
                    // An empty lock_fees array leaves ModuleManager as it was.
                    if (responseString.getJSONArray("lock_fees").length() > 0) {
                        Gson gson = new Gson();
                        FeeSchedule moduleService = gson.fromJson(responseString.toString(), FeeSchedule.class);
                        ModuleManager.getInstance().init(this,moduleService);
                        ModuleManager.getInstance().findModule(AppModule.INVOICE).getModule();
                       responseString.toString();
                    }
                } else {
                    // Any other object is taken to be a full invoice, as returned by the refetch
                    // in onResume. populateInvoice runs while needsRefresh is still true, so
                    // existing charge rows are not duplicated. The fee and role requests are then
                    // sent again, and only afterwards is the flag cleared.
                    invoiceData = new Gson().fromJson(responseString.toString(), Invoice.class);
                    populateInvoice(invoiceData);
                    fetchInvoiceDetail();
                    fetchRolePermissions();
                    needsRefresh = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                String url = "https://portal.example/pms/admin_invoices/" + invoiceIdValue + ".json?token=" + userPreferences.getToken();
                apiClient.sendRequest("GET_ROLES_TAG", Request.Method.GET, url, null, this, this, true);
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }

    }
}
