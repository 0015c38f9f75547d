/*
 * Holds one booking's payment and refund record, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcel. The Parcel constructor
 * and writeToParcel handle the same fields in the same order. Only the String and Integer fields
 * are parcelled, so every Object-typed field is null on an instance rebuilt from a Parcel.
 * getAmount reports the refunded amount.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentDetails implements Parcelable {

    /**
     * The Object-typed fields accept whatever JSON value Gson finds for the key, and none of them
     * is written by writeToParcel.
     */
    @SerializedName("sub_total")
    private Object subTotal;

    @SerializedName("convenience_charge")
    private Object convenienceCharge;

    @SerializedName("discount")
    private Object discount;

    @SerializedName("gst")
    private Object gst;

    @SerializedName("notes")
    private String notes;

    @SerializedName("order_number")
    private Object orderNumber;

    @SerializedName("payment_mode")
    private Object paymentMode;

    @SerializedName("bank_name")
    private Object bankName;

    @SerializedName("cheque_number")
    private Object chequeNumber;

    /**
     * Boxed Integer so a missing or null JSON value stays null; the Parcel code marks each such
     * field with a presence byte before its value.
     */
    @SerializedName("total_amount")
    private Integer totalAmount;

    @SerializedName("paid_amount")
    private Integer paidAmount;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("pg_transaction_id")
    private Integer pgTransactionId;

    @SerializedName("pg_state")
    private Object pgState;

    @SerializedName("pg_response_code")
    private Object pgResponseCode;

    @SerializedName("pg_response_msg")
    private Object pgResponseMsg;

    @SerializedName("payment_gateway")
    private Object paymentGateway;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("refunded_amount")
    private Integer refundedAmount;

    @SerializedName("refund_mode")
    private String refundMode;

    @SerializedName("refund_transaction_no")
    private Integer refundTransactionNo;

    @SerializedName("refund_note")
    private String refundNote;

    @SerializedName("refunded_by")
    private String refundedBy;

    @SerializedName("refunded_on")
    private String refundedOn;

    @SerializedName("refunded_by_user")
    private String refundedByUser;

    /**
     * Reads values in exactly the order writeToParcel wrote them; each nullable Integer is
     * preceded by a byte, where 0 means null with no int following and any other value means an
     * int follows.
     */
    public PaymentDetails(Parcel in) {
        notes = in.readString();
        // For totalAmount 500 the writer emitted byte 1 then int 500, so this reads 1 and then
        // 500; for null it emitted only 0, and the next read is already the paidAmount byte.
        if (in.readByte() == 0) {
            totalAmount = null;
        } else {
            totalAmount = in.readInt();
        }
        if (in.readByte() == 0) {
            paidAmount = null;
        } else {
            paidAmount = in.readInt();
        }
        paymentStatus = in.readString();
        if (in.readByte() == 0) {
            pgTransactionId = null;
        } else {
            pgTransactionId = in.readInt();
        }
        paymentMethod = in.readString();
        if (in.readByte() == 0) {
            refundedAmount = null;
        } else {
            refundedAmount = in.readInt();
        }
        refundMode = in.readString();
        if (in.readByte() == 0) {
            refundTransactionNo = null;
        } else {
            refundTransactionNo = in.readInt();
        }
        refundNote = in.readString();
        refundedBy = in.readString();
        refundedOn = in.readString();
        refundedByUser = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance on the receiving side and newArray to
     * allocate typed arrays; Parcelable requires this public static field named CREATOR.
     */
    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    public Integer getRefundedAmount() {
        return refundedAmount;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added, removed or moved here must be mirrored in the Parcel constructor, or
        // every later value is read into the wrong field.
        dest.writeString(notes);
        if (totalAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAmount);
        }
        if (paidAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paidAmount);
        }
        dest.writeString(paymentStatus);
        if (pgTransactionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pgTransactionId);
        }
        dest.writeString(paymentMethod);
        if (refundedAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refundedAmount);
        }
        dest.writeString(refundMode);
        if (refundTransactionNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refundTransactionNo);
        }
        dest.writeString(refundNote);
        dest.writeString(refundedBy);
        dest.writeString(refundedOn);
        dest.writeString(refundedByUser);
    }

    /**
     * Returns refundedAmount rather than totalAmount or paidAmount, and may be null when the JSON
     * had no refunded_amount.
     */
    public Integer getAmount() {
        return getRefundedAmount();
    }
}
