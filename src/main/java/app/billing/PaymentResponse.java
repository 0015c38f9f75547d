/*
 * Holds a payment gateway's transaction result as Gson maps it from JSON, and can pass it through
 * a Parcel. Only the String fields are parceled. The Object-typed fields are skipped by both
 * writeToParcel and the Parcel constructor, so they survive only on the instance Gson built. The
 * two methods must keep the same order of strings. Getters expose a subset of the strings.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse implements Parcelable {

    /**
     * Every numeric-looking value, such as retry, amount and the codes, is kept as the raw text
     * from the JSON and never parsed here.
     */
    @SerializedName("retry")
    private String retry;

    @SerializedName("payment_mode")
    private String paymentMode;

    @SerializedName("amount")
    private String amount;

    @SerializedName("failure_message")
    private String failureMessage;

    @SerializedName("card_name")
    private String cardName;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("currency")
    private String currency;

    @SerializedName("trans_date")
    private String transDate;

    /**
     * This and the other Object fields take whatever JSON value arrives. Gson gives a String,
     * Double, Boolean, Map or List, or null. These fields are not parceled.
     */
    @SerializedName("delivery_address")
    private Object deliveryAddress;

    @SerializedName("bin_country")
    private String binCountry;

    @SerializedName("offer_type")
    private String offerType;

    @SerializedName("delivery_city")
    private Object deliveryCity;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("mer_amount")
    private String merAmount;

    @SerializedName("billing_country")
    private Object billingCountry;

    @SerializedName("delivery_country")
    private Object deliveryCountry;

    @SerializedName("response_code")
    private String responseCode;

    @SerializedName("billing_name")
    private Object billingName;

    @SerializedName("discount_value")
    private String discountValue;

    @SerializedName("delivery_zip")
    private Object deliveryZip;

    @SerializedName("bank_ref_no")
    private String bankRefNo;

    @SerializedName("offer_code")
    private String offerCode;

    @SerializedName("billing_zip")
    private Object billingZip;

    @SerializedName("order_status")
    private String orderStatus;

    @SerializedName("merchant_param1")
    private Object merchantParam1;

    @SerializedName("merchant_param3")
    private Object merchantParam3;

    @SerializedName("eci_value")
    private String eciValue;

    @SerializedName("billing_email")
    private Object billingEmail;

    @SerializedName("delivery_state")
    private Object deliveryState;

    @SerializedName("tracking_id")
    private String trackingId;

    @SerializedName("billing_notes")
    private Object billingNotes;

    @SerializedName("delivery_tel")
    private Object deliveryTel;

    @SerializedName("merchant_param4")
    private Object merchantParam4;

    @SerializedName("billing_state")
    private Object billingState;

    @SerializedName("merchant_param2")
    private Object merchantParam2;

    @SerializedName("billing_address")
    private Object billingAddress;

    @SerializedName("merchant_param5")
    private Object merchantParam5;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("vault")
    private String vault;

    @SerializedName("delivery_name")
    private Object deliveryName;

    @SerializedName("billing_city")
    private Object billingCity;

    @SerializedName("billing_tel")
    private Object billingTel;

    /**
     * Reads the 21 strings in writeToParcel's order. The Object fields are not read, so they are
     * null on an instance built this way.
     */
    public PaymentResponse(Parcel in) {
        retry = in.readString();
        paymentMode = in.readString();
        amount = in.readString();
        failureMessage = in.readString();
        cardName = in.readString();
        statusCode = in.readString();
        currency = in.readString();
        transDate = in.readString();
        binCountry = in.readString();
        offerType = in.readString();
        orderId = in.readString();
        merAmount = in.readString();
        responseCode = in.readString();
        discountValue = in.readString();
        bankRefNo = in.readString();
        offerCode = in.readString();
        orderStatus = in.readString();
        eciValue = in.readString();
        trackingId = in.readString();
        statusMessage = in.readString();
        vault = in.readString();
    }

    /**
     * Needed so the framework can rebuild a response from a Parcel, for example from Intent
     * extras.
     */
    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    /**
     * Returns the amount exactly as text, so a caller must parse it before doing any arithmetic
     * with it.
     */
    public String getAmount() {
        return amount;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order status string is returned as received. No value is checked or mapped here.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentMode() {
        return paymentMode;
    }
    public String getResponseCode() {
        return responseCode;
    }
    public String getStatusMessage() {
        return statusMessage;
    }
    public String getTrackingId() {
        return trackingId;
    }
    public String getTransDate() {
        return transDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the String fields, in the order of their declaration with the Object fields
        // skipped. The constructor must follow the same order.
        dest.writeString(retry);
        dest.writeString(paymentMode);
        dest.writeString(amount);
        dest.writeString(failureMessage);
        dest.writeString(cardName);
        dest.writeString(statusCode);
        dest.writeString(currency);
        dest.writeString(transDate);
        dest.writeString(binCountry);
        dest.writeString(offerType);
        dest.writeString(orderId);
        dest.writeString(merAmount);
        dest.writeString(responseCode);
        dest.writeString(discountValue);
        dest.writeString(bankRefNo);
        dest.writeString(offerCode);
        dest.writeString(orderStatus);
        dest.writeString(eciValue);
        dest.writeString(trackingId);
        dest.writeString(statusMessage);
        // The last string must also be the last one the constructor reads, or the read position
        // ends up off.
        dest.writeString(vault);
    }
}
