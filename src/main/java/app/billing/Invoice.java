/*
 * Holds one invoice as Gson maps it from JSON, together with its charge lines, the society address
 * and the invoice type, and can pass the whole tree through a Parcel. The Parcel constructor reads
 * the primitives and strings first, then the nested objects, in exactly the order writeToParcel
 * writes them. Each nested object is handled by its own writeToParcel and its own CREATOR. Fields
 * are exposed only through getters. A missing JSON key leaves an int or float at 0, a boolean at
 * false and an object at null.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Invoice implements Parcelable {

    /**
     * Stays null when the JSON has no admin_invoice_charges key. A null list also survives the
     * parcel as null, because writeTypedList marks it and createTypedArrayList returns null for
     * that mark.
     */
    @SerializedName("admin_invoice_charges")
    private ArrayList<InvoiceCharge> adminInvoiceCharges = null;

    @SerializedName("id")
    private int id;

    @SerializedName("invoice_number")
    private String invoiceNumber;

    @SerializedName("due_date")
    private String dueDate;

    /**
     * Declared as an int, so an absent or null key reads as 0 rather than null.
     */
    @SerializedName("society_block_id")
    private int societyBlockId ;

    @SerializedName("society_flat_id")
    private int societyFlatId;

    @SerializedName("bill_title")
    private String billTitle;

    @SerializedName("note")
    private String note;

    /**
     * The two booleans are parceled as single bytes, 1 for true and 0 for false.
     */
    @SerializedName("part_payment")
    private boolean partPayment;

    @SerializedName("is_latest")
    private boolean latest;

    @SerializedName("disclaimer")
    private String disclaimer;

    @SerializedName("society_id")
    private int societyId;

    /**
     * The key strings here must match the server's JSON keys character for character, or Gson
     * leaves the field at 0.
     */
    @SerializedName("privious_due_amount")
    private float previousDueAmount;

    @SerializedName("privious_due_interest")
    private float previousDueInterest;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("billing_period")
    private String billingPeriod;

    @SerializedName("date_of_supply")
    private String dateOfSupply;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_flat_number")
    private String userFlatNumber;

    @SerializedName("user_address")
    private String userAddress;

    @SerializedName("user_state")
    private String userState;

    @SerializedName("state_code")
    private String stateCode;

    @SerializedName("invoice_pdf")
    private String invoicePdf;

    /**
     * As with the due-amount keys, this must match the server's key exactly, or the field stays
     * null.
     */
    @SerializedName("reciept_pdf")
    private String receiptPdf;

    /**
     * The amounts are plain floats taken directly from the JSON. No sums are checked against one
     * another here.
     */
    @SerializedName("net_invoice_amount")
    private float netInvoiceAmount;

    @SerializedName("amount_paid")
    private float amountPaid;

    @SerializedName("amount_due")
    private float amountDue;

    @SerializedName("invoice_total")
    private float invoiceTotal;

    /**
     * Rebuilt from a parcel through SocietyProfile.CREATOR, by way of readParcelable.
     */
    @SerializedName("admin_invoice_address")
    private SocietyProfile adminInvoiceAddress;

    @SerializedName("admin_invoice_type")
    private InvoiceType adminInvoiceType;

    /**
     * Reads the fields in writeToParcel's order: ints, strings, two flag bytes, floats, and then
     * the three nested objects last.
     */
    public Invoice(Parcel in) {
        id = in.readInt();
        invoiceNumber = in.readString();
        dueDate = in.readString();
        societyBlockId = in.readInt();
        societyFlatId = in.readInt();
        billTitle = in.readString();
        note = in.readString();
        // Any nonzero byte counts as true, which matches the 1 and 0 that writeToParcel writes.
        partPayment = in.readByte() != 0;
        latest = in.readByte() != 0;
        disclaimer = in.readString();
        societyId = in.readInt();
        previousDueAmount = in.readFloat();
        previousDueInterest = in.readFloat();
        paymentStatus = in.readString();
        createdAt = in.readString();
        billingPeriod = in.readString();
        dateOfSupply = in.readString();
        userName = in.readString();
        userFlatNumber = in.readString();
        userAddress = in.readString();
        userState = in.readString();
        stateCode = in.readString();
        invoicePdf = in.readString();
        receiptPdf = in.readString();
        netInvoiceAmount = in.readFloat();
        amountPaid = in.readFloat();
        amountDue = in.readFloat();
        invoiceTotal = in.readFloat();
        // Each element is rebuilt through InvoiceCharge.CREATOR. The list comes back null if a
        // null list was written.
        adminInvoiceCharges = in.createTypedArrayList(InvoiceCharge.CREATOR);
        // The class loader lets the parcel resolve the class name that writeParcelable stored. A
        // null written object is read back as null.
        adminInvoiceAddress = in.readParcelable(SocietyProfile.class.getClassLoader());
        adminInvoiceType = in.readParcelable(InvoiceType.class.getClassLoader());
    }

    /**
     * The framework uses this to rebuild invoices, including each one inside a typed list or a
     * nested parcelable.
     */
    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    public SocietyProfile getAdminInvoiceAddress() {
        return adminInvoiceAddress;
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes show up in this
     * invoice.
     */
    public ArrayList<InvoiceCharge> getAdminInvoiceCharges() {
        return adminInvoiceCharges;
    }

    public float getAmountDue() {
        return amountDue;
    }

    public float getAmountPaid() {
        return amountPaid;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getDateOfSupply() {
        return dateOfSupply;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoicePdf() {
        return invoicePdf;
    }

    public float getInvoiceTotal() {
        return invoiceTotal;
    }

    public boolean isLatest() {
        return latest;
    }

    public float getNetInvoiceAmount() {
        return netInvoiceAmount;
    }

    public boolean isPartPayment() {
        return partPayment;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public float getPreviousDueAmount() {
        return previousDueAmount;
    }

    public float getPreviousDueInterest() {
        return previousDueInterest;
    }

    public String getReceiptPdf() {
        return receiptPdf;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserFlatNumber() {
        return userFlatNumber;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format. Every field must keep its position to match the
        // constructor.
        dest.writeInt(id);
        dest.writeString(invoiceNumber);
        dest.writeString(dueDate);
        dest.writeInt(societyBlockId);
        dest.writeInt(societyFlatId);
        dest.writeString(billTitle);
        dest.writeString(note);
        // The booleans are stored as bytes, and the constructor reads them back with a nonzero
        // test.
        dest.writeByte((byte) (partPayment ? 1 : 0));
        dest.writeByte((byte) (latest ? 1 : 0));
        dest.writeString(disclaimer);
        dest.writeInt(societyId);
        dest.writeFloat(previousDueAmount);
        dest.writeFloat(previousDueInterest);
        dest.writeString(paymentStatus);
        dest.writeString(createdAt);
        dest.writeString(billingPeriod);
        dest.writeString(dateOfSupply);
        dest.writeString(userName);
        dest.writeString(userFlatNumber);
        dest.writeString(userAddress);
        dest.writeString(userState);
        dest.writeString(stateCode);
        dest.writeString(invoicePdf);
        dest.writeString(receiptPdf);
        dest.writeFloat(netInvoiceAmount);
        dest.writeFloat(amountPaid);
        dest.writeFloat(amountDue);
        dest.writeFloat(invoiceTotal);
        // Writes the size first, followed by each charge's own writeToParcel, or a marker for a
        // null list.
        dest.writeTypedList(adminInvoiceCharges);
        // Writes the class name and then the object, and passes the caller's flags on to the
        // nested writeToParcel.
        dest.writeParcelable(adminInvoiceAddress, flags);
        dest.writeParcelable(adminInvoiceType, flags);
    }
}
