/*
 * Shows one restaurant's cart for review, prices it, and takes the user through checkout using a
 * chain of server requests. Every reply lands in the single onResponse, which tells them apart by
 * the keys the JSON holds. The order reply from submitOrder can start a payment-gateway lookup.
 * That reply either opens the CCAvenue web view or asks for a Paytm checksum, and the checksum
 * reply starts the Paytm SDK. A successful Paytm transaction is posted back, and a reply carrying
 * a gateway transaction id opens the thank-you screen. The order summary, order id and profile set
 * in earlier replies are read by later steps, so these steps only work in this order.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.WebViewActivity;

import app.model.UserProfile;
import app.food.callback.ItemChangeCallback;
import app.food.adapter.CartMenuAdapter;
import app.food.listener.OrderFoodPaymentBackListener;
import app.food.listener.CashOnDeliveryToggleListener;
import app.food.listener.PaymentModeToggleListener;
import app.food.listener.PlaceOrderClickListener;
import app.restaurant.menu.CoverImage;
import app.restaurant.menu.MenuCategory;
import app.restaurant.menu.RestaurantMenuItem;
import app.restaurant.menu.Restaurant;
import app.restaurant.menu.order.CartItem;
import app.restaurant.menu.order.OrderSummary;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.selection.UserProfileCache;
import app.core.ui.ToastUtils;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class OrderFoodPaymentActivity extends AppCompatActivity implements ItemChangeCallback, Response.ErrorListener, Response.Listener
{
    public TextView titleView;
    public TextView restaurantNameView;
    public TextView cuisinesView;
    public TextView deliverToView;
    public TextView deliveryAddressView;
    public TextView departmentView;
    public TextView itemsTotalView;
    public TextView gstView;
    public TextView deliveryChargeView;
    public TextView grandTotalView;
    public TextView itemCountView;
    public TextView costView;
    public TextView proceedView;
    public ImageView backButton;
    public ImageView restaurantImage;
    public RecyclerView selectedMenuRecycler;
    public AppCompatCheckBox payOnlineCheckBox;
    public AppCompatCheckBox cashOnDeliveryCheckBox;
    public EditText additionalRequestEdit;

    /**
     * Both flags are read only in onResponse, when an order record with no payment mode arrives.
     * showThankYou opens the thank-you screen, and payOnlineEnabled starts the gateway lookup.
     * payOnlineEnabled starts true to match the pay-online box that onCreate checks.
     */
    public boolean payOnlineEnabled = true;
    public boolean showThankYou = false;

    public Restaurant restaurant;
    public List<RestaurantMenuItem> selectedDishes;
    public List<CartItem> cartItems;
    /**
     * gstRate is a percentage taken from the restaurant. gstAmount and deliveryCharge are
     * recomputed by recalculateTotals on every cart change, and grandTotalText is the string it
     * shows in both total views.
     */
    public Float gstRate;
    public Float gstAmount;
    public Float deliveryCharge;
    public String grandTotalText;

    /**
     * Parsed from the order reply. Its id and total feed the order id, the checksum request, the
     * Paytm parameters and the CCAvenue extras, so it must be set before any of those run.
     */
    public OrderSummary orderSummary;
    public AppPreferences userPrefs;
    public ProgressDialog progressDialog;

    /**
     * checksumRequest is the full URL sent to get the Paytm checksum. checksumHash is the value
     * from the CHECKSUMHASH reply, which launchPaytm passes to the SDK.
     */
    public String checksumRequest;
    public String checksumHash;

    /**
     * Set in the gateway reply as the order summary id, a fixed tag and a random suffix from 0 to
     * 999, for example 57-foodorder-412. The same value is reused by the checksum URL, the SDK
     * parameters and the CCAvenue extras.
     */
    public String orderId;
    public Random random;
    public int randomSuffix = 0;

    /**
     * The first profile in the shared cache; it supplies the customer id, mobile and email for the
     * Paytm steps.
     */
    public UserProfile selectedAddress;
    public UserProfileCache addressManager;

    public PaytmPGService paytmService = null;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_food_payment);

        // The extras must carry the restaurant, because later lines dereference it without a null
        // check.
        if (getIntent().getExtras() != null)
        {
            restaurant = getIntent().getExtras().getParcelable("restaurant");
            cartItems = getIntent().getExtras().getParcelableArrayList("items");

            gstRate = restaurant.getGst();
            List<MenuCategory> categories = restaurant.getSubCategories();

            // Each cart entry holds only a category id and an item id, so this resolves it to its
            // full menu item by scanning the categories and then that category's items. Both loops
            // stop at the first match, and an entry with no match adds nothing. selectedDishes
            // therefore keeps cart order but can be shorter than cartItems.
            selectedDishes = new ArrayList<>();
            for (int i = 0; i < cartItems.size(); i++)
            {
                CartItem item = cartItems.get(i);
                int menuCategoryId = item.getCategoryId();
                int menuItemId = item.getItemId();

                for (int j = 0; j < categories.size(); j++)
                {
                    MenuCategory category = categories.get(j);
                    int categoryId = category.getId();
                    if (categoryId == menuCategoryId)
                    {
                        List<RestaurantMenuItem> menuItems = category.getItems();
                        for (int k = 0; k < menuItems.size(); k++)
                        {
                            RestaurantMenuItem menuItem = menuItems.get(k);
                            int menuItemId1 = menuItem.getId();
                            if (menuItemId1 == menuItemId)
                            {
                                selectedDishes.add(menuItem);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        titleView = findViewById(R.id.tvTitle);
        restaurantNameView = findViewById(R.id.tvRestaurantName);
        cuisinesView = findViewById(R.id.tvCuisines);
        deliverToView = findViewById(R.id.tvDeliverTo);
        deliveryAddressView = findViewById(R.id.tvDeliveryAddress);
        departmentView = findViewById(R.id.tvDepartment);
        itemsTotalView = findViewById(R.id.tvItemsTotalPrice);
        gstView = findViewById(R.id.tvGST);
        deliveryChargeView = findViewById(R.id.tvDeliveryCharge);
        grandTotalView = findViewById(R.id.tvGrandTotal);
        itemCountView = findViewById(R.id.tvNumberOfItems);
        costView = findViewById(R.id.tvCost);
        proceedView = findViewById(R.id.tvProceed);
        backButton = findViewById(R.id.ivBack);
        restaurantImage = findViewById(R.id.ivRestaurantImage);
        selectedMenuRecycler = findViewById(R.id.recyclerVwSelectedMenu);
        payOnlineCheckBox = findViewById(R.id.chkBxPayOnline);
        cashOnDeliveryCheckBox = findViewById(R.id.chkBxCashOnDelivery);
        additionalRequestEdit = findViewById(R.id.edtAdditionalRequest);

        userPrefs = new AppPreferences(this);

        addressManager = UserProfileCache.getInstance();

        // The deliver-to block shows the user's first and last name plus the unit and department
        // stored in preferences. The unit and department are blank when those keys are missing.
        String resName = userPrefs.getFirstName() + " " + userPrefs.getLastName();

        deliverToView.setText(resName);
        String unitName = userPrefs.preferences.getString("unitName", "");
        deliveryAddressView.setText(unitName);
        String deptName = userPrefs.preferences.getString("departmentName", "");
        departmentView.setText(deptName);

        random = new Random();

        // Online payment is the default mode, matching the initial value of payOnlineEnabled.
        payOnlineCheckBox.setChecked(true);

        titleView.setText("Review Order");
        restaurantNameView.setText(restaurant.getName());
        cuisinesView.setText(restaurant.getCuisines());

        // Only the first cover image is loaded, and only when its URL is non-empty; otherwise the
        // layout's own image stays.
        List<CoverImage> coverImages = restaurant.getCoverImages();
        if (coverImages != null)
        {
            if (coverImages.size() > 0)
            {
                CoverImage coverImage = coverImages.get(0);
                String coverImageUrl = coverImage.getUrl();
                if (coverImageUrl != null && (!coverImageUrl.isEmpty()))
                {
                    RequestCreator requestCreator = Picasso.get().load(coverImageUrl);
                    requestCreator.noFade();
                    requestCreator.placeholder(R.drawable.no_image);
                    requestCreator.into(restaurantImage, null);
                }
            }
        }
        backButton.setOnClickListener(new OrderFoodPaymentBackListener(this));
        proceedView.setOnClickListener(new PlaceOrderClickListener(this));
        payOnlineCheckBox.setOnCheckedChangeListener(new PaymentModeToggleListener(this));
        cashOnDeliveryCheckBox.setOnCheckedChangeListener(new CashOnDeliveryToggleListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        selectedMenuRecycler.setLayoutManager(linearLayoutManager);

        // The activity is passed as the adapter's ItemChangeCallback, so quantity edits in the
        // list come back through onItemChanged.
        CartMenuAdapter adapter = new CartMenuAdapter(this, cartItems, selectedDishes, this);
        selectedMenuRecycler.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Fills every price line and the item count before the screen is first drawn.
        recalculateTotals();
    }

    /**
     * Prices the cart and writes the items total, GST, delivery charge, grand total and item count
     * to the views. It pairs selectedDishes and cartItems by index, so it relies on both lists
     * being in the same order. Example: 2 × 100 and 1 × 50 give an items total of 250.0 and a
     * count of 3, and a 5 percent rate gives GST of 12.5. With a minimum of 300 and a charge of 30
     * the grand total is 292.5; a minimum of 200 waives the charge and gives 262.5.
     */
    public final void recalculateTotals()
    {
        float itemsTotal = 0;
        int count = 0;
        for (int i = 0; i < selectedDishes.size(); i++)
        {
            RestaurantMenuItem item = selectedDishes.get(i);
            CartItem cartItem = cartItems.get(i);
            int quantity = cartItem.getQuantity();
            float totalPrice = quantity * (item.getPrice());
            itemsTotal = itemsTotal + totalPrice;
            count = count + quantity;
        }
        Float subTotal = itemsTotal;
        itemsTotalView.setText(getResources().getString(R.string.rupees_symbol) + String.valueOf(itemsTotal));
        // gstRate is a percentage, so a rate of 5 on 250 gives 12.5.
        gstAmount = gstRate * itemsTotal / 100;
        // Converting through the float's decimal string makes 250.1f compare as 250.1 rather than
        // as its wider binary value.
        Double subTotalDouble = Double.parseDouble(String.valueOf(subTotal));
        Double deliveryLimit = restaurant.getMinAmount();
        deliveryCharge = restaurant.getDeliveryCharge();
        // The charge is waived when no minimum is set or when the subtotal is strictly above it. A
        // subtotal equal to or below the minimum pays the restaurant's delivery charge.
        if (deliveryLimit != null && deliveryLimit < subTotalDouble)
        {
            deliveryCharge = 0f;
        }
        else if (deliveryLimit == null)
        {
            deliveryCharge = 0f;
        }
        Float grandTotal = subTotal + gstAmount + deliveryCharge;
        grandTotalText = getResources().getString(R.string.rupees_symbol) + String.valueOf(grandTotal);
        grandTotalView.setText(grandTotalText);
        costView.setText(grandTotalText);
        itemCountView.setText(String.valueOf(count));
        String gstLabel = getResources().getString(R.string.rupees_symbol) + gstAmount;
        gstView.setText(gstLabel);
        String deliveryChargeText=getResources().getString(R.string.rupees_symbol) + deliveryCharge;
        deliveryChargeView.setText(deliveryChargeText);
    }

    /**
     * Finds the cart entry with the same category id and item id, copies the new quantity onto it,
     * then reprices. If the last entry is passed without a match, the item is appended as a new
     * entry.
     */
    @Override
    public void onItemChanged(CartItem item, RestaurantMenuItem menuItem)
    {
        for (int i = 0; i < cartItems.size(); i++)
        {
            int menuCategoryId = cartItems.get(i).getCategoryId();
            int menuItemId = cartItems.get(i).getItemId();
            int menuCategoryId1 = item.getCategoryId();
            int menuItemId1 = item.getItemId();
            if ((menuCategoryId == menuCategoryId1) && (menuItemId == menuItemId1))
            {
                cartItems.get(i).setCategoryId(menuCategoryId1);
                cartItems.get(i).setQuantity(item.getQuantity());
                cartItems.get(i).setItemId(menuItemId1);
                break;
            }
            else if (i == cartItems.size() - 1)
            {
                cartItems.add(item);
            }
        }
        recalculateTotals();
    }

    /**
     * The shared reply handler for every request made here. An id means an order record, pg means
     * the gateway lookup, CHECKSUMHASH means the checksum, and message means a text to show. A
     * JSON error is only printed, and the screen stays as it was.
     */
    @Override
    public void onResponse(Object response)
    {
        JSONObject jsonObject = (JSONObject) response;
        try
        {
            // Closes the shared dialog first. The gateway lookup opens no dialog of its own, and
            // dismissing a dialog that is already closed has no effect.
            progressDialog.dismiss();
            if (jsonObject.has("id"))
            {
                String paymentMode = jsonObject.getString("payment_mode");
                // getString turns a JSON null into the text "null", so this branch runs when the
                // record has no payment mode.
                if (paymentMode.equals("null"))
                {
                    if (showThankYou)
                    {
                        Intent intent = new Intent(OrderFoodPaymentActivity.this, RestaurantThankActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                    if (payOnlineEnabled)
                    {
                        // The reply is kept as the order summary before the gateway lookup starts,
                        // because the lookup's reply needs its id and total.
                        Gson orderSummaryGson = new Gson();
                        orderSummary = orderSummaryGson.fromJson(jsonObject.toString(), OrderSummary.class);

                        String url = "https://api.pms.example/active_pg.json?token=" + userPrefs.getToken();
                        ApiClient.getInstance(OrderFoodPaymentActivity.this).sendRequest("PaymentMethod", Request.Method.GET, url, null, OrderFoodPaymentActivity.this, OrderFoodPaymentActivity.this);
                    }
                }
                else
                {
                    // When a payment mode is set, the thank-you screen opens only if
                    // pg_transaction_id is present and is not the text "null".
                    if (jsonObject.has("pg_transaction_id"))
                    {
                        String pgTransactionId = jsonObject.getString("pg_transaction_id");
                        if ((!pgTransactionId.equals("null")))
                        {
                            Intent intent = new Intent(OrderFoodPaymentActivity.this, RestaurantThankActivity.class);
                            intent.putExtra("from", 1);
                            startActivity(intent);
                        }
                    }
                }
            }
            else if (jsonObject.has("pg"))
            {
                // orderSummary must already hold the order reply. The first cached profile is
                // taken here, so the cache must hold at least one entry.
                randomSuffix = random.nextInt(1000);
                selectedAddress = addressManager.items.get(0);
                orderId = orderSummary.getId() + "-" + "foodorder" + "-" + randomSuffix;

                String pg = jsonObject.getString("pg");
                // The gateway name picks the flow: ccavenue opens the web view, and any other
                // value goes through the Paytm checksum.
                if (pg.equals("ccavenue"))
                {
                    launchCcAvenue();
                }
                else
                {
                    requestChecksum();
                }
            }
            else if (jsonObject.has("CHECKSUMHASH"))
            {
                // The hash is stored before launchPaytm runs, because launchPaytm reads it from
                // this field.
                checksumHash = jsonObject.getString("CHECKSUMHASH");
                launchPaytm();
            }
            else if (jsonObject.has("message"))
            {
                ToastUtils.show(OrderFoodPaymentActivity.this, jsonObject.getString("message"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Closes the dialog, then passes the failure to the shared error handler.
        progressDialog.dismiss();
        ErrorHandler.handle(this, error);
    }

    /**
     * Builds the checksum request as a URL query from the order id, the customer profile and the
     * order total, then POSTs it; the reply comes back to onResponse under CHECKSUMHASH. Its
     * values mirror the parameters launchPaytm gives the SDK with that hash, so a change on one
     * side should be made on the other.
     */
    public void requestChecksum()
    {
        selectedAddress = addressManager.items.get(0);
        StringBuilder checksumRequestBuilder = new StringBuilder("https://api.pms.example/api/generate_checksum?");

        checksumRequestBuilder.append("ORDER_ID=");
        checksumRequestBuilder.append(orderId);
        checksumRequestBuilder.append("&MID=");
        checksumRequestBuilder.append("YOUR_PAYTM_MID");
        checksumRequestBuilder.append("&CUST_ID=");
        checksumRequestBuilder.append(selectedAddress.getId());
        checksumRequestBuilder.append("&CHANNEL_ID=");
        checksumRequestBuilder.append("WAP");
        checksumRequestBuilder.append("&INDUSTRY_TYPE_ID=");
        checksumRequestBuilder.append("Retail108");
        checksumRequestBuilder.append("&WEBSITE=");
        checksumRequestBuilder.append("YOUR_PAYTM_WEBSITE");
        checksumRequestBuilder.append("&TXN_AMOUNT=");
        checksumRequestBuilder.append(orderSummary.getTotalAmount());
        checksumRequestBuilder.append("&REQUEST_TYPE=");
        checksumRequestBuilder.append("DEFAULT");
        checksumRequestBuilder.append("&THEME=");
        checksumRequestBuilder.append("merchant");
        checksumRequestBuilder.append("&MOBILE_NO=");
        // Mobile and email are URL-encoded here because they go into a query string; launchPaytm
        // puts the raw values into its map.
        checksumRequestBuilder.append(Uri.encode(selectedAddress.getMobile()));
        checksumRequestBuilder.append("&EMAIL=");
        checksumRequestBuilder.append(Uri.encode(selectedAddress.getEmail()));
        checksumRequestBuilder.append("&CALLBACK_URL=");
        checksumRequestBuilder.append("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
        checksumRequestBuilder.append(orderId);
        checksumRequestBuilder.append("&token=");
        checksumRequestBuilder.append(userPrefs.getToken());
        checksumRequest = checksumRequestBuilder.toString();

        // The dialog is shown before the connectivity check. When offline it is closed at once;
        // otherwise it stays up until a reply reaches onResponse or onErrorResponse.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        boolean isInternetOn = NetworkUtils.isNetworkConnected(this);
        if (isInternetOn)
        {
            ApiClient.getInstance(this).sendRequest("ChecksumHash", Request.Method.POST, checksumRequest, null, this, this);
        }
        else
        {
            progressDialog.dismiss();
            ToastUtils.show(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Starts a Paytm production transaction using the order id, profile, total and checksum
     * gathered from the earlier replies; the callback below handles each outcome.
     */
    public void launchPaytm()
    {
        paytmService = PaytmPGService.getProductionService();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ORDER_ID", new StringBuilder("").append(orderId).toString());
        params.put("MID", "YOUR_PAYTM_MID");
        params.put("CUST_ID", "" + selectedAddress.getId());
        params.put("CHANNEL_ID", "WAP");
        params.put("INDUSTRY_TYPE_ID", "Retail108");
        params.put("WEBSITE", "YOUR_PAYTM_WEBSITE");

        params.put("TXN_AMOUNT", "" + orderSummary.getTotalAmount());
        params.put("REQUEST_TYPE", "DEFAULT");
        params.put("THEME", "merchant");
        params.put("MOBILE_NO", selectedAddress.getMobile());
        params.put("EMAIL", selectedAddress.getEmail());
        params.put("CHECKSUMHASH", checksumHash);
        params.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);

        String vv = "" + params;

        PaytmOrder Order = new PaytmOrder(params);
        synchronized (paytmService)
        {
            paytmService.initialize(Order, null);
        }
        paytmService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback()
        {

            @Override
            public void onErrorLoadingWebPage(int httpCode, String title, String message)
            {
                ToastUtils.show(OrderFoodPaymentActivity.this, title);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String title)
            {
                ToastUtils.show(OrderFoodPaymentActivity.this, title);
            }

            // Copies the gateway's result fields into JSON, then acts on STATUS. Success posts
            // that JSON to the server, and failure shows a dialog that returns to the main food
            // and beverages screen. Any other status leaves the screen as it is, and a null bundle
            // does nothing.
            @Override
            public void onTransactionResponse(Bundle bundle)
            {
                String ss = "" + bundle;
                if (bundle != null)
                {
                    org.json.JSONObject json = new org.json.JSONObject();
                    try
                    {
                        // JSONObject.put with a null value drops the key, so a field missing from
                        // the bundle is simply absent from the posted JSON.
                        json.put("STATUS", bundle.getString("STATUS"));
                        json.put("BANKNAME", bundle.getString("BANKNAME"));
                        json.put("ORDERID", bundle.getString("ORDERID"));
                        json.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        json.put("TXNDATE", bundle.getString("TXNDATE"));
                        json.put("MID", bundle.getString("MID"));
                        json.put("TXNID", bundle.getString("TXNID"));
                        json.put("RESPCODE", bundle.getString("RESPCODE"));
                        json.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        json.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        json.put("CURRENCY", bundle.getString("CURRENCY"));
                        json.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        json.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        json.put("RESPMSG", bundle.getString("RESPMSG"));

                        String result = "" + json;

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS"))
                    {
                        // Reshows the dialog created in requestChecksum; onResponse closes it
                        // again when the server replies.
                        progressDialog.show();

                        StringBuilder callbackUrlBuilder = new StringBuilder("https://api.pms.example/paytm_network_callback.json?");
                        callbackUrlBuilder.append("token=");
                        callbackUrlBuilder.append(userPrefs.getToken());
                        String callbackUrl = callbackUrlBuilder.toString();
                        String postString = "" + json;
                        // The reply to this post returns to onResponse, where a record with a
                        // gateway transaction id opens the thank-you screen.
                        ApiClient.getInstance(OrderFoodPaymentActivity.this).sendRequest("PAYMENT_SUCCESS", Request.Method.POST, callbackUrl, json, OrderFoodPaymentActivity.this, OrderFoodPaymentActivity.this);
                    }
                    else if (bundle.getString("STATUS").equals("TXN_FAILURE"))
                    {
                        AlertDialog.Builder failureBuilder = new AlertDialog.Builder(OrderFoodPaymentActivity.this);
                        failureBuilder.setMessage("TRANSECTION FAILURE\n  # 256");
                        failureBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = new Intent(OrderFoodPaymentActivity.this, FoodAndBeveragesMainActivity.class);
                                // If the main screen is already in the task, CLEAR_TOP closes
                                // every screen above it, including this one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        AlertDialog alertDialog = failureBuilder.create();
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void someUIErrorOccurred(String s)
            {
                ToastUtils.show(OrderFoodPaymentActivity.this, s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction()
            {
                // Cancelling with back returns to the main food and beverages screen, in the same
                // way as the failure dialog.
                Intent intent = new Intent(OrderFoodPaymentActivity.this, FoodAndBeveragesMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void networkNotAvailable()
            {
                String internetString = getResources().getString(R.string.connection_error);
                ToastUtils.show(OrderFoodPaymentActivity.this, internetString);
            }
        });
    }

    /**
     * Gives the CCAvenue web view everything it needs as string extras: account values from
     * resources, the order id and total from earlier replies, and the callback addresses. Each
     * value is turned into an empty string if null and then trimmed. The sub-account id is added
     * only when the restaurant has one.
     */
    public final void launchCcAvenue()
    {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from", "FOODORDER");
        intent.putExtra("id", orderSummary.getId());
        String accessCode = getResources().getString(R.string.ccavenue_access_code);
        accessCode = (accessCode == null) ? "" : accessCode;
        intent.putExtra("access_code", accessCode.toString().trim());
        String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
        merchantId = (merchantId == null) ? "" : merchantId;
        intent.putExtra("merchant_id", merchantId.toString().trim());
        String orderIdText = orderId;
        orderIdText = (orderIdText == null) ? "" : orderIdText;
        intent.putExtra("order_id", orderIdText.toString().trim());
        String currency = getResources().getString(R.string.ccavenue_currency);
        currency = (currency == null) ? "" : currency;
        intent.putExtra("currency", currency.toString().trim());
        // A null total is sent as an empty string.
        Double amount = orderSummary.getTotalAmount();
        Object amountText = (amount == null) ? "" : amount;
        intent.putExtra("amount", amountText.toString().trim());
        intent.putExtra("redirect_url", "https://web.pms.example/ccavenue_network_callback".toString().trim());
        intent.putExtra("cancel_url", "https://web.pms.example/ccavenue_network_callback".toString().trim());
        intent.putExtra("rsa_key_url", "https://rsa.pms.example/ccavenue/GetRSA.php".toString().trim());
        if (restaurant.getSubAccountId() != null)
        {
            intent.putExtra("sub_account_id", restaurant.getSubAccountId());
        }
        startActivity(intent);
    }

    /**
     * POSTs the given order JSON with the user's token. The reply reaches onResponse, where its id
     * branch starts the payment steps. When offline, only a toast is shown and no dialog opens.
     */
    public void submitOrder(JSONObject jsonRequest)
    {
        boolean isInternetOn = NetworkUtils.isNetworkConnected(this);
        if (isInternetOn)
        {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            final StringBuilder foodOrderUrlBuilder = new StringBuilder("https://api.pms.example/pms/food_orders.json?token=");
            foodOrderUrlBuilder.append(userPrefs.getToken());
            String foodOrderUrl = foodOrderUrlBuilder.toString();
            ApiClient.getInstance(this).sendRequest("postFoodOrder", Request.Method.POST, foodOrderUrl, jsonRequest, this, this);
        }
        else
        {
            ToastUtils.show(this, getResources().getString(R.string.internet_connection_error));
        }
    }
}
