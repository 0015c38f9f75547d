/*
 * Models an order returned as JSON, with money amounts and timestamps kept as strings exactly as
 * received, and lets it travel between Android components as a Parcel. Only the String, int and
 * boolean fields plus checkoutSteps go into the parcel; permissions, the Object-typed fields and
 * the List<Object> fields are filled only by Gson and are null after unparceling. writeToParcel
 * and the Parcel constructor walk the same fixed sequence of twenty-eight values, so an added
 * field must be inserted at the same position in both.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order implements Parcelable {

    @SerializedName("id")
    private int orderId;

    @SerializedName("number")
    private String number;

    /**
     * Amounts such as this one are kept as the strings from the JSON, so a caller doing arithmetic
     * on them must parse them first.
     */
    @SerializedName("item_total")
    private String itemTotal;

    @SerializedName("total")
    private String total;

    @SerializedName("ship_total")
    private String shipTotal;

    @SerializedName("state")
    private String state;

    @SerializedName("adjustment_total")
    private String adjustmentTotal;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself; it is not written
     * to the parcel.
     */
    @SerializedName("payment_state")
    private Object paymentState;

    @SerializedName("shipment_state")
    private Object shipmentState;

    @SerializedName("payment_total")
    private String paymentTotal;

    @SerializedName("email")
    private String email;

    @SerializedName("channel")
    private String channel;

    @SerializedName("included_tax_total")
    private String includedTaxTotal;

    @SerializedName("additional_tax_total")
    private String additionalTaxTotal;

    @SerializedName("display_included_tax_total")
    private String displayIncludedTaxTotal;

    @SerializedName("display_additional_tax_total")
    private String displayAdditionalTaxTotal;

    @SerializedName("tax_total")
    private String taxTotal;

    @SerializedName("currency")
    private String currency;

    @SerializedName("display_item_total")
    private String displayItemTotal;

    @SerializedName("total_quantity")
    private int totalQuantity;

    @SerializedName("display_total")
    private String displayTotal;

    @SerializedName("display_ship_total")
    private String displayShipTotal;

    @SerializedName("display_tax_total")
    private String displayTaxTotal;

    @SerializedName("token")
    private String token;

    /**
     * Null when the JSON lacks the key.
     */
    @SerializedName("checkout_steps")
    private List<String> checkoutSteps = null;

    @SerializedName("can_cancel")
    private boolean canCancel;

    @SerializedName("status_id")
    private int statusId;

    /**
     * Nested object mapped by Gson; it is not parceled, so an unparceled Order has null here even
     * though Permissions is itself Parcelable.
     */
    @SerializedName("permissions")
    private Permissions permissions;

    @SerializedName("special_instructions")
    private Object specialInstructions;

    @SerializedName("bill_address")
    private Object billAddress;

    @SerializedName("ship_address")
    private Object shipAddress;

    @SerializedName("completed_at")
    private Object completedAt;

    @SerializedName("line_items")
    private List<Object> lineItems = null;

    @SerializedName("payments")
    private List<Object> payments = null;

    @SerializedName("shipments")
    private List<Object> shipments = null;

    @SerializedName("adjustments")
    private List<Object> adjustments = null;

    @SerializedName("credit_cards")
    private List<Object> creditCards = null;

    @SerializedName("order_details")
    private List<Object> orderDetails = null;

    /**
     * Reads exactly the sequence writeToParcel wrote; createStringArrayList rebuilds checkoutSteps
     * and gives null if a null list was written.
     */
    public Order(Parcel in) {
        orderId = in.readInt();
        number = in.readString();
        itemTotal = in.readString();
        total = in.readString();
        shipTotal = in.readString();
        state = in.readString();
        adjustmentTotal = in.readString();
        userId = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        paymentTotal = in.readString();
        email = in.readString();
        channel = in.readString();
        includedTaxTotal = in.readString();
        additionalTaxTotal = in.readString();
        displayIncludedTaxTotal = in.readString();
        displayAdditionalTaxTotal = in.readString();
        taxTotal = in.readString();
        currency = in.readString();
        displayItemTotal = in.readString();
        totalQuantity = in.readInt();
        displayTotal = in.readString();
        displayShipTotal = in.readString();
        displayTaxTotal = in.readString();
        token = in.readString();
        checkoutSteps = in.createStringArrayList();
        canCancel = in.readByte() != 0;
        statusId = in.readInt();
    }

    /**
     * Used by Android to rebuild Orders and to allocate Order arrays.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(number);
        dest.writeString(itemTotal);
        dest.writeString(total);
        dest.writeString(shipTotal);
        dest.writeString(state);
        dest.writeString(adjustmentTotal);
        dest.writeInt(userId);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(paymentTotal);
        dest.writeString(email);
        dest.writeString(channel);
        dest.writeString(includedTaxTotal);
        dest.writeString(additionalTaxTotal);
        dest.writeString(displayIncludedTaxTotal);
        dest.writeString(displayAdditionalTaxTotal);
        dest.writeString(taxTotal);
        dest.writeString(currency);
        dest.writeString(displayItemTotal);
        dest.writeInt(totalQuantity);
        dest.writeString(displayTotal);
        dest.writeString(displayShipTotal);
        dest.writeString(displayTaxTotal);
        dest.writeString(token);
        // writeStringList records the list length before the items, so the constructor can rebuild
        // the list with createStringArrayList at this same position.
        dest.writeStringList(checkoutSteps);
        // canCancel travels as one byte, 1 for true and 0 for false, decoded by the != 0 test in
        // the constructor.
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeInt(statusId);
    }
}
