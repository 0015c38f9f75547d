/*
 * Shows one food order's summary. onCreate reads "my_order_id" from the intent, wires the back and
 * cancel views to listener classes, and, when online, GETs food_orders/<id>.json with the session
 * token. onResponse parses a reply that has an "id" into FoodOrder with Gson and keeps it in
 * orderDetail. It then fills the price, payment, status, date and image views and the
 * OrderItemsAdapter list. The cancel view is shown only for an order whose status is Pending.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ui.ToastUtils;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.food.adapter.OrderItemsAdapter;
import app.food.listener.CancelOrderClickListener;
import app.food.listener.OrderDetailBackListener;
import food.order.FoodOrder;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class MyOrderDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {

    public AppPreferences session;
    public TextView title, restaurantName, deliverTo, deliveryAddress, department;
    public TextView itemsTotal, gst, deliveryCharge, grandTotal;
    public TextView orderIdValue, orderIdTitle, paymentMode, paymentStatus, transactionId, orderDate, orderStatus, amountPaid, cancelButton;
    public ImageView backButton, restaurantImage;
    public RecyclerView menuList;

    public ProgressDialog progressDialog;
    public ApiClient apiManager;

    public int myOrderId = 0;

    /**
     * Set only by onResponse; stays null until a reply with "id" arrives.
     */
    public FoodOrder orderDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);

        // getExtras() must be non-null or this throws NullPointerException. A missing key yields
        // 0, so the request then goes to food_orders/0.json.
        myOrderId = getIntent().getExtras().getInt("my_order_id", 0);

        title = (TextView) findViewById(R.id.tvTitle);
        restaurantName = (TextView) findViewById(R.id.tvRestaurantName);
        deliverTo = (TextView) findViewById(R.id.tvDeliverTo);
        deliveryAddress = (TextView) findViewById(R.id.tvDeliveryAddress);
        department = (TextView) findViewById(R.id.tvDepartment);
        itemsTotal = (TextView) findViewById(R.id.tvItemsTotalPrice);
        gst = (TextView) findViewById(R.id.tvGST);
        deliveryCharge = (TextView) findViewById(R.id.tvDeliveryCharge);
        grandTotal = (TextView) findViewById(R.id.tvGrandTotal);
        orderIdValue = (TextView) findViewById(R.id.tvOrderIdValue);
        orderIdTitle = (TextView) findViewById(R.id.tvTitleOrderId);
        paymentMode = (TextView) findViewById(R.id.tvPaymentModeValue);
        paymentStatus = (TextView) findViewById(R.id.tvPaymentStatusValue);
        transactionId = (TextView) findViewById(R.id.tvTransactionIdValue);
        orderDate = (TextView) findViewById(R.id.tvDateValue);
        orderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        amountPaid = (TextView) findViewById(R.id.tvAmountPaidValue);
        cancelButton = (TextView) findViewById(R.id.tvCancelOrder);
        backButton = (ImageView) findViewById(R.id.ivBack);
        restaurantImage = (ImageView) findViewById(R.id.ivRestaurantImage);
        menuList = (RecyclerView) findViewById(R.id.recyclerVwSelectedMenu);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        menuList.setLayoutManager(mLayoutManager);

        session = new AppPreferences(this);

        title.setText("Order Summary");

        backButton.setOnClickListener(new OrderDetailBackListener(this));
        cancelButton.setOnClickListener(new CancelOrderClickListener(this));
        // When offline, no request is made and progressDialog stays null; onErrorResponse and onResponse run only
        // after a request.
        if (NetworkUtils.isNetworkConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            String url = "https://api.example/pms/food_orders/" + myOrderId + ".json?token=";
            url = AppUtils.appendToken(session, AppUtils.createBuilder(url));

            apiManager = ApiClient.getInstance(this);
            apiManager.sendRequest("getOrderDetail", Request.Method.GET, url, null,
                    this, this);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a Flurry analytics event each time the screen comes to the foreground, not only
        // once per open.
        com.flurry.android.FlurryAgent.logEvent("My Order SUmmary");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handleError(this, error);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        // A reply without "id" only closes the dialog; every view keeps its layout text and
        // orderDetail stays unset.
        if (jsonObject.has("id")) {
            Gson gson = new Gson();
            String res = jsonObject.toString();
            orderDetail = gson.fromJson(res, FoodOrder.class);

            restaurantName.setText(orderDetail.getRestaurantName());
            deliverTo.setText(orderDetail.getDeliverTo());
            deliveryAddress.setText(orderDetail.getDeliveryAddress());
            department.setText(orderDetail.getDepartment());

            // Each amount is the symbol string followed by the getter's value as string
            // concatenation renders it; a total of 250 shows the symbol then 250.
            itemsTotal.setText(getResources().getString(R.string.rupees_symbol) + orderDetail.getItemsTotal());
            gst.setText(getResources().getString(R.string.rupees_symbol) + orderDetail.getGst());
            deliveryCharge.setText(getResources().getString(R.string.rupees_symbol) + orderDetail.getDeliveryCharge());
            grandTotal.setText(getResources().getString(R.string.rupees_symbol) + orderDetail.getGrandTotal());

            if (orderDetail.getId() != null) {
                // Order 42 shows "#42" here and "Order ID : #42" in the title; with no id, both
                // are blank.
                orderIdValue.setText(AppUtils.createBuilder("#").append(String.valueOf(orderDetail.getId())).toString());
                orderIdTitle.setText(AppUtils.createBuilder("Order ID : #").append(String.valueOf(orderDetail.getId())).toString());
            } else {
                orderIdValue.setText("");
                orderIdTitle.setText("");
            }
            if (orderDetail.getPaymentMode() != null) {
                // Matching is trimmed and case-insensitive, so " CCAvenue " shows Online. Any
                // other non-null mode leaves the text untouched, while null clears it.
                if (orderDetail.getPaymentMode().trim().equalsIgnoreCase("ccavenue")) {
                    paymentMode.setText("Online");
                }
            } else {
                paymentMode.setText("");
            }

            if (orderDetail.getOrderStatus() != null) {
                orderStatus.setText(orderDetail.getOrderStatus());
                // Cancel is offered only for a Pending status; any other status, or none, hides
                // it.
                if (orderDetail.getOrderStatus().trim().equalsIgnoreCase("Pending")) {
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
            } else {
                cancelButton.setVisibility(View.GONE);
            }

            if (orderDetail.getPaymentStatus() != null) {
                // Maps trimmed, case-insensitive values: SUCCESS to Confirmed, FAIL or FAILURE to
                // Failed, and anything else, or null, to Pending.
                String paymentTextToDisplay = "Pending";
                String paymentStatusValue = orderDetail.getPaymentStatus();
                if (paymentStatusValue.trim().equalsIgnoreCase("SUCCESS")) {
                    paymentTextToDisplay = "Confirmed";
                } else if (paymentStatusValue.trim().equalsIgnoreCase("FAIL") || paymentStatusValue.trim().equalsIgnoreCase("FAILure")) {
                    paymentTextToDisplay = "Failed";
                }
                paymentStatus.setText(paymentTextToDisplay);
            } else {
                paymentStatus.setText("Pending");
            }
            // A missing transaction id shows NA, as does a missing creation time below.
            if (orderDetail.getTransactionId() != null) {
                transactionId.setText(String.valueOf(orderDetail.getTransactionId()));
            } else {
                transactionId.setText("NA");
            }
            if (orderDetail.getCreatedAt() != null) {
                // The input must be year-month-day, a literal T, a time with milliseconds and a
                // numeric zone offset. A string in any other shape throws ParseException, and the
                // date view is left empty. The output is rendered in the device's default time
                // zone.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // hh is 12-hour with an AM/PM marker, so 14:05 prints as "02:05 PM" and 09:30
                // as "09:30 AM".
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy 'at' hh:mm a");
                String formattedDate;
                try {
                    formattedDate = outputFormat.format(inputFormat.parse(orderDetail.getCreatedAt()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    formattedDate = null;
                }
                orderDate.setText(formattedDate);
            } else {
                orderDate.setText("NA");
            }

            // A missing amount paid shows the symbol followed by 0.
            if (orderDetail.getAmountPaid() != null) {
                amountPaid.setText(getResources().getString(R.string.rupees_symbol) + orderDetail.getAmountPaid());
            } else {
                amountPaid.setText(getResources().getString(R.string.rupees_symbol) + "0");
            }

            // url stays "" unless a first image with a URL exists; an empty url loads only the
            // placeholder below.
            String url = "";
            if (orderDetail.getRestaurantImages() != null && !orderDetail.getRestaurantImages().isEmpty() && orderDetail.getRestaurantImages().get(0) != null) {
                if (orderDetail.getRestaurantImages().get(0).getUrl() != null) {
                    url = orderDetail.getRestaurantImages().get(0).getUrl();
                }
            }
            // trim() only decides whether the URL is empty; a non-blank URL is passed on
            // untrimmed.
            RequestCreator creator = Picasso.get().load(url.trim().isEmpty() ? null : url);
            creator.noFade();
            creator.placeholder(R.drawable.no_image);
            creator.into(restaurantImage, null);


            // Each successful reply builds a new adapter over the order's items.
            OrderItemsAdapter adapter = new OrderItemsAdapter(this, orderDetail.getItems());
            menuList.setAdapter(adapter);
        }
    }
}
