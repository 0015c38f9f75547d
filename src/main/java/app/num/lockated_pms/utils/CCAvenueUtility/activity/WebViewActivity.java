package app.num.lockated_pms.utils.CCAvenueUtility.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.core.network.ErrorHandler;
import app.core.ui.ToastUtils;
import app.network.ApiClient;
import app.num.lockated_pms.R;
import app.payment.webview.FormHtmlHandler;
import app.payment.webview.PaymentErrorListener;
import app.payment.webview.PaymentRequest;
import app.payment.webview.PaymentResponseListener;
import app.payment.webview.ShowContentRunnable;
import app.payment.webview.WebViewDialogClickListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * The CCAvenue payment page. It asks the RSA key URL for the key of this order (PaymentRequest),
 * encrypts the amount and currency with it and posts the payment form to the gateway in the
 * WebView. When the gateway redirects to the redirect or cancel URL, the page's HTML is handed to
 * FormHtmlHandler, which reads the gateway's encResp and has it posted to the server for the
 * "from" screen (FACILITY, INVOICE or FOODORDER). The server's answer opens
 * ResponseRedirectActivity. Back asks before leaving the payment.
 */
public class WebViewActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public String requestType, referenceId, accessCode, merchantId, orderId, currency, amount,
            redirectUrl, cancelUrl, rsaKeyUrl, subAccountId;
    // The RSA key the key URL answered.
    public String response;
    public View loadingView, contentView;
    public WebView webView;

    /**
     * Posts the invoice's gateway response to the server.
     */
    public static void handleInvoice(WebViewActivity activity, JSONObject jsonObject) {
        activity.postResponse("POST_INVOICE_RESPONSE", jsonObject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_webview);
        loadingView = findViewById(R.id.mLoadingLayout);
        contentView = findViewById(R.id.mContentLayout);
        webView = findViewById(R.id.mWebView);

        Bundle extras = getIntent().getExtras();
        requestType = extras.getString("from");
        referenceId = String.valueOf(extras.get("id"));
        accessCode = extras.getString("access_code");
        merchantId = extras.getString("merchant_id");
        orderId = extras.getString("order_id");
        currency = extras.getString("currency");
        amount = extras.getString("amount");
        redirectUrl = extras.getString("redirect_url");
        cancelUrl = extras.getString("cancel_url");
        rsaKeyUrl = extras.getString("rsa_key_url");
        subAccountId = extras.getString("sub_account_id");

        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        PaymentRequest keyRequest = new PaymentRequest(this, Request.Method.POST, rsaKeyUrl,
                new PaymentResponseListener(this), new PaymentErrorListener(this), accessCode, orderId);
        ApiClient.getInstance(this).getRequestQueue().add(keyRequest);
    }

    public void showError(String message) {
        ToastUtils.showToast(this, message);
        finish();
    }

    /**
     * Posts the gateway's encrypted response (encResp) to the server for the paid item.
     */
    public void postResponse(String tag, JSONObject jsonObject) {
        String url;
        switch (requestType) {
            case "FACILITY":
                url = "https://api.pms.example/pms/facility_bookings/" + referenceId + "/ccavenue_response.json";
                break;
            case "FOODORDER":
                url = "https://api.pms.example/food_orders/" + referenceId + "/ccavenue_response.json";
                break;
            default:
                url = "https://api.pms.example/invoices/" + referenceId + "/ccavenue_response.json";
                break;
        }
        ApiClient.getInstance(this).sendRequest(tag, Request.Method.POST, url, jsonObject, this, this, true);
    }

    /**
     * The server's reading of the gateway response: "order_status" Success shows the success
     * screen, any other status the cancelled one.
     */
    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        String status = jsonObject.optString("order_status");
        Intent intent = new Intent(this, ResponseRedirectActivity.class);
        intent.putExtra("from", requestType);
        intent.putExtra("response", status.equals("Success") ? "SUCCESS" : status);
        startActivity(intent);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHandler.handle(this, error);
        finish();
    }

    @Override
    public void onBackPressed() {
        WebViewDialogClickListener listener = new WebViewDialogClickListener(this);
        new AlertDialog.Builder(this)
                .setMessage("Do you want to cancel this transaction?")
                .setPositiveButton("Continue Payment", listener)
                .setNegativeButton("Cancel Transaction", listener)
                .show();
    }

    /**
     * Encrypts "amount=...&currency=..." with the RSA key in response and posts the payment form
     * to the gateway; the result page comes back through PaymentPageClient.
     */
    public class PaymentTask {
        public final WebViewActivity activity;

        public PaymentTask(Object unused) {
            activity = WebViewActivity.this;
        }

        public void execute() {
            try {
                String vResponse = "amount=" + amount + "&currency=" + currency;
                byte[] keyBytes = Base64.decode(response.trim(), Base64.DEFAULT);
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                String encVal = Base64.encodeToString(cipher.doFinal(vResponse.getBytes("UTF-8")), Base64.NO_WRAP);

                StringBuilder params = new StringBuilder();
                params.append("access_code=").append(URLEncoder.encode(accessCode, "UTF-8"));
                params.append("&merchant_id=").append(URLEncoder.encode(merchantId, "UTF-8"));
                params.append("&order_id=").append(URLEncoder.encode(orderId, "UTF-8"));
                params.append("&redirect_url=").append(URLEncoder.encode(redirectUrl, "UTF-8"));
                params.append("&cancel_url=").append(URLEncoder.encode(cancelUrl, "UTF-8"));
                params.append("&sub_account_id=").append(URLEncoder.encode(subAccountId, "UTF-8"));
                params.append("&enc_val=").append(URLEncoder.encode(encVal, "UTF-8"));

                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(new FormHtmlHandler(this), "HTMLOUT");
                webView.setWebViewClient(new PaymentPageClient());
                webView.postUrl(getString(R.string.ccavenue_transaction_url), params.toString().getBytes("UTF-8"));
                runOnUiThread(new ShowContentRunnable(activity));
            } catch (Exception e) {
                showError("Error: " + e.getMessage());
            }
        }
    }

    /**
     * When the gateway lands on the redirect or cancel URL, hands that page's HTML to the
     * HTMLOUT bridge (FormHtmlHandler).
     */
    public class PaymentPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.startsWith(redirectUrl) || url.startsWith(cancelUrl)) {
                view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }
    }
}
