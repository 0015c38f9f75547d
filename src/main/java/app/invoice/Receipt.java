/*
 * Models one payment receipt parsed from JSON by Gson and passed between components as a
 * Parcelable. The parcel format covers the numeric ids, the amount, the receipt number, the two
 * dates and the PDF reference, in a fixed order shared by the constructor and writeToParcel. The
 * payments list, invoiceNumber and the nested SocietyProfile address are filled only by Gson and
 * are not written. A Receipt rebuilt from a Parcel therefore holds null for them, and
 * getInvoiceNumber returns null.
 */
package app.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import app.billing.SocietyProfile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Receipt implements Parcelable {

    @SerializedName("admin_invoice_payments")
    private ArrayList<Object> adminInvoicePayments = null;
    /**
     * invoiceNumber is typed Object, so its runtime type depends on the JSON value. Gson gives a
     * Double for a JSON number and a String for a JSON string, so callers of getInvoiceNumber must
     * handle both, and null as well.
     */
    @SerializedName("invoice_number")
    private Object invoiceNumber;
    @SerializedName("id")
    private int id;
    @SerializedName("society_block_id")
    private int societyBlockId;
    @SerializedName("society_flat_id")
    private int societyFlatId;
    /**
     * The JSON keys for the receipt number and the PDF keep the server's spelling reciept, which
     * must match exactly for Gson to fill these fields.
     */
    @SerializedName("reciept_number")
    private String receiptNumber;
    @SerializedName("admin_invoice_address_id")
    private int adminInvoiceAddressId;
    @SerializedName("society_id")
    private int societyId;
    @SerializedName("amount")
    private float amount;
    @SerializedName("receipt_date")
    private String receiptDate;
    @SerializedName("payment_date")
    private String paymentDate;
    @SerializedName("reciept_pdf")
    private String receiptPdf;
    @SerializedName("admin_invoice_address")
    private SocietyProfile adminInvoiceAddress;

    public Receipt(Parcel in) {
        id = in.readInt();
        societyBlockId = in.readInt();
        societyFlatId = in.readInt();
        receiptNumber = in.readString();
        adminInvoiceAddressId = in.readInt();
        societyId = in.readInt();
        amount = in.readFloat();
        receiptDate = in.readString();
        paymentDate = in.readString();
        receiptPdf = in.readString();

    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel in) {
            return new Receipt(in);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public Object getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReceiptPdf() {
        return receiptPdf;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(societyBlockId);
        dest.writeInt(societyFlatId);
        dest.writeString(receiptNumber);
        dest.writeInt(adminInvoiceAddressId);
        dest.writeInt(societyId);
        dest.writeFloat(amount);
        dest.writeString(receiptDate);
        dest.writeString(paymentDate);
        dest.writeString(receiptPdf);
    }
}
