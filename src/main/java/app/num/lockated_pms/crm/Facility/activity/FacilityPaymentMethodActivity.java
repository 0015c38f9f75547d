/*
 * Lets a user choose how to pay for a facility booking whose counts, amount and slots arrive as
 * intent extras, then posts the booking and steers what follows by the server's reply. A submit
 * click calls submitBooking, which builds the JSON body and hands it to postBooking. Every Volley
 * reply comes back to onResponse, which either finishes, opens the CCAvenue web view through
 * launchCcAvenue, or, on a CHECKSUMHASH reply, starts the Paytm flow. Paytm results are posted
 * back to the server with tags that onResponse recognises and answers by finishing. Fields such as
 * booking, orderId, userProfile and checksumHash are set by one step and read by the next, and
 * closing goes through finishBooking, which signals FacilityTabsFragment through a static flag.
 */
package app.num.lockated_pms.crm.Facility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.Facility.NewFacility.activity.CreateFacilityActivity;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import app.booking.Booking;
import app.facility.model.Facility;
import app.model.UserProfile;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.selection.UserProfileCache;
import app.facility.fragment.FacilityTabsFragment;
import app.core.ui.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is its own listener for Volley replies and errors, radio changes and clicks, so
 * every request sent from this class delivers its result to onResponse or onErrorResponse here.
 */
public class FacilityPaymentMethodActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final int defaultId = 0;
    /**
     * Slot list parsed from the "slotIds" extra in onCreate and sent as selected_slots; it stays
     * null if that string fails to parse, and a null value drops the key from the body.
     */
    public JSONArray selectedSlots;
    public TextView paymentText;
    public TextView submitText;
    public RadioGroup radioGroup;
    public RadioButton payOnlineRadio;
    public RadioButton payOnFacilityRadio;
    public RadioButton payLaterRadio;
    public LinearLayout payOnlineLayout;
    public LinearLayout payOnFacilityLayout;
    public LinearLayout payLaterLayout;

    public Facility facility;
    public UserProfile userProfile;
    public Random random;
    public Booking booking;
    /**
     * Taken from the SDK's production service in startPaytmPayment; it stays null until a
     * CHECKSUMHASH reply arrives.
     */
    public PaytmPGService paytmService = null;
    /**
     * Set in onResponse from a reply carrying CHECKSUMHASH, just before startPaytmPayment copies
     * it into the order parameters.
     */
    public String checksumHash;
    public ProgressDialog progressDialog;
    /**
     * Reassigned from ApiClient.getInstance before each request; onResponse reads the tag of
     * apiClient.request to tell which request a reply belongs to.
     */
    public ApiClient apiClient;
    /**
     * Head counts per guest type, read from extras; only the non-zero ones go into
     * booked_members_attributes.
     */
    public int adultMemberCount, childMemberCount, adultNonMemberCount, childNonMemberCount, adultGuestCount, childGuestCount, adultTenantCount, childTenantCount;
    public float adultTotalAmount, childTotalAmount;
    public double totalPayment;
    /**
     * Payment options the facility allows. They decide which option layouts show, and postpaid is
     * also the fallback choice on submit.
     */
    public boolean prepaid, postpaid, payOnFacility;
    public int slotId;
    /**
     * Random value from 0 to 999 appended to the booking id to form orderId.
     */
    public int orderSuffix;
    public ImageView titleLogo;
    public int facilityId;
    public String facType=null,startDate=null;

    public UserProfileCache selectionCache;
    /**
     * Built in launchCcAvenue and reused by startPaytmPayment for ORDER_ID and the callback URL.
     */
    public String orderId;
    public AppPreferences appPreferences;

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        ErrorHandler.handle(this, error);
    }
    /**
     * Sends the booking body with the stored token appended to the URL, tagged POST_REQUEST_TAG;
     * the reply reaches onResponse. When offline it shows a toast and nothing is queued or
     * retried.
     */
    public void postBooking(JSONObject jsonObject) {
        if (NetworkUtils.isNetworkConnected(this)) {
            String url = "https://snagging.example/pms/facility_bookings.json?token=";
            url = url + appPreferences.getToken();
            apiClient = ApiClient.getInstance(this);
            apiClient.request("POST_REQUEST_TAG", Request.Method.POST, url, jsonObject, this, this);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }
    /**
     * Builds the order id and the extras the CCAvenue web view reads, then opens it. Needs booking
     * to be parsed from the server's reply first; for example, booking id 512 with suffix 37 gives
     * order id 512-fcbooking-37.
     */
    public final void launchCcAvenue() {
        orderSuffix = random.nextInt(1000);
        // Takes the first cached profile; startPaytmPayment later reads its user id, mobile and
        // email.
        userProfile = selectionCache.items.get(0);
        orderId = booking.getBookingId()
                + "-fcbooking-"
                + orderSuffix;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from","FACILITY");
        intent.putExtra("id",booking.getBookingId());
        // Each extra falls back to an empty string when its source is null, and is trimmed before
        // it is put.
        String accessCode = getResources().getString(R.string.ccavenue_access_code);
        if (accessCode == null) accessCode = "";
        intent.putExtra("access_code", accessCode.toString().trim());
        String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
        if (merchantId == null) merchantId = "";
        intent.putExtra("merchant_id", merchantId.toString().trim());
        String orderIdString = orderId;
        if (orderIdString == null) orderIdString = "";
        intent.putExtra("order_id", orderIdString.toString().trim());
        String currency = getResources().getString(R.string.ccavenue_currency);
        if (currency == null) currency = "";
        intent.putExtra("currency", currency.toString().trim());
        // Amount comes from amount_full in the booking reply and is sent in its string form.
        Object amount = booking.getAmountFull();
        if (amount == null) amount = "";
        intent.putExtra("amount", amount.toString().trim());

        // The redirect and cancel extras point to the same callback endpoint.
        intent.putExtra("redirect_url", "https://portal.example/ccavenue_network_callback".toString().trim());
        intent.putExtra("cancel_url", "https://portal.example/ccavenue_network_callback".toString().trim());
        String rsaKeyUrl = "https://chat.example/ccavenue/GetRSA.php";
        intent.putExtra("rsa_key_url", rsaKeyUrl.toString().trim());
        // The sub-account id is sent as an empty string.
        String subAccountId = "";
        intent.putExtra("sub_account_id", subAccountId.toString().trim());
        startActivity(intent);
    }
    /**
     * Sets a static flag on FacilityTabsFragment before closing; this is how the screen reports a
     * completed booking, with no activity result set.
     */
    public final void finishBooking() {
        FacilityTabsFragment.bookingSuccessPending = true;
        finish();
    }
    /**
     * Starts a Paytm production transaction for the current orderId and booking amount. It relies
     * on orderId, userProfile and booking from launchCcAvenue and on checksumHash from onResponse;
     * the outcome arrives in the callback below.
     */
    public void startPaytmPayment() {

        paytmService = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String text = "" + orderId;
        paramMap.put("ORDER_ID",text);
        paramMap.put("MID", "YOUR_MERCHANT_ID");
        // Customer id, mobile and email come from the cached profile chosen in launchCcAvenue.
        paramMap.put("CUST_ID", ""+userProfile.getUserId());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_WEBSITE_NAME");
        paramMap.put("TXN_AMOUNT", ""+booking.getAmountFull());
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", userProfile.getMobile());
        paramMap.put("EMAIL", userProfile.getEmail());
        paramMap.put("CHECKSUMHASH", checksumHash);
        // The callback URL carries the same orderId that is sent as ORDER_ID.
        paramMap.put("CALLBACK_URL","https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        PaytmOrder paytmOrderRequest = new PaytmOrder(paramMap);

        // attach the order to the payment service
        synchronized (paytmService) {
            paytmService.initialize(paytmOrderRequest, null);
        }

        paytmService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                  // A null bundle is ignored. Otherwise the returned fields are copied into a JSON
                  // object so they can be posted to the server as-is.
                  if (bundle != null) {
                    JSONObject bundleJson = new JSONObject();
                    try {
                        bundleJson.put("STATUS", bundle.getString("STATUS"));
                        bundleJson.put("BANKNAME", bundle.getString("BANKNAME"));
                        bundleJson.put("ORDERID", bundle.getString("ORDERID"));
                        bundleJson.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        bundleJson.put("TXNDATE", bundle.getString("TXNDATE"));
                        bundleJson.put("MID", bundle.getString("MID"));
                        bundleJson.put("TXNID", bundle.getString("TXNID"));
                        bundleJson.put("RESPCODE", bundle.getString("RESPCODE"));
                        bundleJson.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        bundleJson.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        bundleJson.put("CURRENCY", bundle.getString("CURRENCY"));
                        bundleJson.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        bundleJson.put("IS_CHECKSUM_VALID",
                                bundle.getString("IS_CHECKSUM_VALID"));
                        bundleJson.put("RESPMSG", bundle.getString("RESPMSG"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    // TXN_SUCCESS posts the copied fields under a wait dialog, tagged
                    // PAYMENT_SUCCESS, and onResponse finishes when it sees that tag. TXN_FAILURE
                    // shows an alert whose OK button finishes the screen. Any other status leaves
                    // the screen as it is.
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                        progressDialog = ProgressDialog.show(FacilityPaymentMethodActivity.this, "", "Please Wait...", false);
                        String url = "https://snagging.example/paytm_network_callback.json?" + "token=" + appPreferences.getToken();
                        apiClient = ApiClient.getInstance(FacilityPaymentMethodActivity.this);
                        apiClient.request("PAYMENT_SUCCESS", Request.Method.POST, url, bundleJson, FacilityPaymentMethodActivity.this, FacilityPaymentMethodActivity.this);
                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FacilityPaymentMethodActivity.this);
                        builder.setMessage("TRANSECTION FAILURE\n  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishBooking();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void networkNotAvailable() {
                // A network loss reported by the gateway only shows a toast; the transaction is
                // not started again here.
                ToastUtils.showToast(FacilityPaymentMethodActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                // Shows the SDK's message text as a toast.
                ToastUtils.showToast(FacilityPaymentMethodActivity.this, s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String s) {
                ToastUtils.showToast(FacilityPaymentMethodActivity.this,s);
            }

            // payment cancelled: mark the booking as failed
            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction() {
                // Builds {"facility_booking":{"pg_state":"FAILED","current_status":"Cancelled"}}
                // and PUTs it to this booking's record, tagged PUT_REQUEST so that onResponse
                // finishes when the reply arrives.
                JSONObject statusJson = new JSONObject();
                JSONObject bookingJson = new JSONObject();
                try {
                    statusJson.put("pg_state", "FAILED");
                    statusJson.put("current_status", "Cancelled");
                    bookingJson.put("facility_booking", statusJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetworkConnected(FacilityPaymentMethodActivity.this)) {
                    progressDialog = ProgressDialog.show(FacilityPaymentMethodActivity.this, "", "Please Wait...", false);
                    String url = "https://portal.example/crm/admin/facility_bookings/" + booking.getBookingId() + ".json?token=" + appPreferences.getToken();
                    apiClient = ApiClient.getInstance(FacilityPaymentMethodActivity.this);
                    apiClient.request("PUT_REQUEST", Request.Method.PUT, url, bookingJson, FacilityPaymentMethodActivity.this, FacilityPaymentMethodActivity.this);
                } else {
                    ToastUtils.showToast(FacilityPaymentMethodActivity.this, getResources().getString(R.string.internet_connection_error));
                }
            }

            @Override
            public void someUIErrorOccurred(String s) {
                ToastUtils.showToast(FacilityPaymentMethodActivity.this,s);
            }
        });
    }
    /**
     * Builds the facility_booking body from the values read in onCreate and posts it. paramsType
     * becomes payment_method: "pay_on_facility" or "postpaid", or null for online payment, which
     * org.json treats as removing the key.
     */
    public final void submitBooking(String paramsType) {
        JSONObject bookingObj = new JSONObject();
        JSONObject mainObj = new JSONObject();
        try {
            bookingObj.put("society_id", appPreferences.getSocietyId());
            bookingObj.put("user_society_id", appPreferences.getUserSocietyId());
            // Total comes from the totalPayment extra and is sent as a double.
            bookingObj.put("amount_full", totalPayment);
            // Hour and minute fields are sent empty; the booking is identified by slot instead,
            // through book_by "slot" and book_by_id.
            bookingObj.put("start_hour", "");
            bookingObj.put("start_minute", "");
            bookingObj.put("end_hour", "");
            bookingObj.put("end_minute", "");
            bookingObj.put("book_by_id", slotId);
            bookingObj.put("book_by", "slot");
            bookingObj.put("facility_id", facilityId);

            bookingObj.put("payment_method", paramsType);
            // fac_type and startdate come straight from extras; an absent extra is null, which
            // drops its key.
            bookingObj.put("fac_type", facType);
            bookingObj.put("startdate", startDate);
            bookingObj.put("selected_slots", selectedSlots);


            // Adds one entry per guest type with a non-zero count, in a fixed order. For example,
            // 2 adult members and 1 child guest give [{oftype adult_member, total 2}, {oftype
            // child_guest, total 1}]; all-zero counts give an empty array.
            JSONArray membersArr = new JSONArray();
            JSONObject memberObj;
            if (adultMemberCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","adult_member");
                memberObj.put("total", adultMemberCount);
                membersArr.put(memberObj);
            }
            if (childMemberCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","child_member");
                memberObj.put("total", childMemberCount);
                membersArr.put(memberObj);
            }
            if (adultNonMemberCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","adult_non_member");
                memberObj.put("total", adultNonMemberCount);
                membersArr.put(memberObj);
            }
            if (childNonMemberCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","child_non_member");
                memberObj.put("total", childNonMemberCount);
                membersArr.put(memberObj);
            }
            if (adultGuestCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","adult_guest");
                memberObj.put("total", adultGuestCount);
                membersArr.put(memberObj);
            }
            if (childGuestCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","child_guest");
                memberObj.put("total", childGuestCount);
                membersArr.put(memberObj);
            }
            if (adultTenantCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","adult_tenant");
                memberObj.put("total", adultTenantCount);
                membersArr.put(memberObj);
            }
            if (childTenantCount != 0) {
                memberObj = new JSONObject();
                memberObj.put("oftype","child_tenant");
                memberObj.put("total", childTenantCount);
                membersArr.put(memberObj);
            }
            bookingObj.put("booked_members_attributes", membersArr);

            mainObj.put("facility_booking", bookingObj);
            postBooking(mainObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object object) {
        try {
            JSONObject jsonObject = (JSONObject) object;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Gson gson = new Gson();
            if (apiClient.request.getTag().toString().equals("PAYMENT_SUCCESS")||apiClient.request.getTag().toString().equals("PUT_REQUEST")) {
                finishBooking();
            }
            else if (jsonObject.has("payment_status") && jsonObject.has("booked_members")) {
                // Pay-on-facility, postpaid and zero-amount bookings need no gateway, so the
                // screen finishes. Otherwise the reply is parsed into Booking and the CCAvenue web
                // view opens; for example, amount_full 450 with any other payment_method goes to
                // the gateway.
                if (jsonObject.getString("payment_method").equals("pay_on_facility") || jsonObject.getString("payment_method").equals("postpaid")
                        || jsonObject.getInt("amount_full") == 0) {
                    finishBooking();
                } else {
                    booking = gson.fromJson(jsonObject.toString(), Booking.class);
                    launchCcAvenue();
                }
            } else if (jsonObject.has("CHECKSUMHASH")) {
                checksumHash = jsonObject.getString("CHECKSUMHASH");
                 startPaytmPayment();
            } else if (jsonObject.has("payment_method") && jsonObject.getString("payment_method") != null && !jsonObject.getString("payment_method").equals("NA")){
                finishBooking();
            }
        } catch (JSONException e) {
           e.getMessage();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_payment_method);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Payment Method");
        random = new Random();
        appPreferences = new AppPreferences(this);
        selectionCache = UserProfileCache.getInstance();
        paymentText = findViewById(R.id.txtPayment);
        submitText = findViewById(R.id.txtSubmit);
        radioGroup = findViewById(R.id.radioGroup);
        payOnlineRadio = findViewById(R.id.radio0);
        payOnFacilityRadio = findViewById(R.id.radio1);
        payLaterRadio = findViewById(R.id.radio2);
        payOnlineLayout = findViewById(R.id.pay_online_layout);
        payOnFacilityLayout = findViewById(R.id.pay_on_facility_layout);
        payLaterLayout = findViewById(R.id.pay_later_layout);
        titleLogo = findViewById(R.id.ivTitleLogo);
        titleLogo.setVisibility(View.GONE);
        submitText.setOnClickListener(this);
        payOnlineRadio.setOnCheckedChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        if (getIntent().getExtras() != null) {
            facility = getIntent().getParcelableExtra("data");
            adultMemberCount = getIntent().getIntExtra("adult_member_count", adultMemberCount);
            childMemberCount = getIntent().getIntExtra("child_member_count", childMemberCount);
            adultNonMemberCount = getIntent().getIntExtra("adult_non_member_count", adultNonMemberCount);
            childNonMemberCount = getIntent().getIntExtra("child_non_member_count", childNonMemberCount);
            adultGuestCount = getIntent().getIntExtra("adult_guest_count", adultGuestCount);
            childGuestCount = getIntent().getIntExtra("child_guest_count", childGuestCount);
            adultTenantCount = getIntent().getIntExtra("adult_tenant_count", adultTenantCount);
            childTenantCount = getIntent().getIntExtra("child_tenant_count", childTenantCount);
            adultTotalAmount = getIntent().getFloatExtra("adultTotalAmount", adultTotalAmount);
            childTotalAmount = getIntent().getFloatExtra("childTotalAmount", childTotalAmount);
            totalPayment = getIntent().getDoubleExtra("totalPayment", totalPayment);
            prepaid = getIntent().getBooleanExtra("prepaid", prepaid);
            postpaid = getIntent().getBooleanExtra("postpaid", postpaid);
            payOnFacility = getIntent().getBooleanExtra("payonfacility", payOnFacility);
            String data = getIntent().getStringExtra("slotIds");
            slotId = getIntent().getIntExtra("slotId", 0);
            try {
                // slotIds arrives as a JSON array string; a parse error leaves selectedSlots null.
                selectedSlots =  new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            facilityId = getIntent().getIntExtra("facility_id",facilityId);
            facType = getIntent().getStringExtra("fac_type");
            startDate = getIntent().getStringExtra("startdate");

            // Each option layout shows only when its flag is set. For example, prepaid true with
            // postpaid false shows online payment and hides pay-later.
            if (prepaid) {
                payOnlineLayout.setVisibility(View.VISIBLE);
            } else {
                payOnlineLayout.setVisibility(View.GONE);
            }
            if (postpaid) {
                payLaterLayout.setVisibility(View.VISIBLE);
            } else {
                payLaterLayout.setVisibility(View.GONE);
            }
            if (payOnFacility) {
                payOnFacilityLayout.setVisibility(View.VISIBLE);
            } else {
                payOnFacilityLayout.setVisibility(View.GONE);
            }
            // Shows the rupee symbol followed by the total in Java's double format, so 450 shows
            // as 450.0.
            paymentText.setText(getString(R.string.rupees_symbol) + " " + totalPayment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, which returns to CreateFacilityActivity.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Keeps the three radios mutually exclusive by hand. The checked radio's layout gets the
     * selected drawable, and the other two layouts revert to the accent colour while their radios
     * are unchecked.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio0:
                if (checked) {
                    payOnlineLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnFacilityLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payLaterLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnFacilityRadio.setChecked(false);
                    payLaterRadio.setChecked(false);
                }
                break;
            case R.id.radio1:
                if (checked) {
                    payOnFacilityLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payLaterLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnlineRadio.setChecked(false);
                    payLaterRadio.setChecked(false);
                }
                break;
            case R.id.radio2:
                if (checked) {
                    payLaterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnFacilityLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnlineRadio.setChecked(false);
                    payOnFacilityRadio.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        facility = getIntent().getExtras().getParcelable("data");
        Intent intent = new Intent(FacilityPaymentMethodActivity.this, CreateFacilityActivity.class);
        intent.putExtra("data", facility);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FacilityTabsFragment.myBookingsPending) {
            onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSubmit:
                if (payOnlineRadio.isChecked()) {
                    submitBooking(null);
                } else if (payOnFacilityRadio.isChecked()) {
                    submitBooking("pay_on_facility");
                } else if (postpaid) {
                    submitBooking("postpaid");
                } else {
                    ToastUtils.showToast(this, "Please select a payment method");
                }
                break;
            default:
                break;
        }
    }

}
