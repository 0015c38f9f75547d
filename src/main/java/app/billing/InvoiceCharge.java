/*
 * Holds one charge line of an invoice: a name and id, followed by fourteen float amounts covering
 * quantity, rate, discounts and the tax split into cgst, sgst and igst rates and amounts. Invoice
 * holds a list of these and rebuilds it through CREATOR with createTypedArrayList. The Parcel
 * constructor and writeToParcel must list the fields in the same order. Only some amounts have
 * getters.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvoiceCharge implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * All the numeric fields are floats, so a key missing from the JSON reads as 0 rather than
     * null.
     */
    @SerializedName("value")
    private float value;

    @SerializedName("qty")
    private float qty;

    @SerializedName("unit")
    private float unit;

    @SerializedName("rate")
    private float rate;

    @SerializedName("abatement")
    private float abatement;

    @SerializedName("discount")
    private float discount;

    @SerializedName("tax")
    private float tax;

    /**
     * The tax is stored as separate rate and amount pairs for each tax kind. Nothing here checks
     * that the pairs are consistent with tax.
     */
    @SerializedName("cgst_rate")
    private float cgstRate;

    @SerializedName("cgst_amount")
    private float cgstAmount;

    @SerializedName("sgst_rate")
    private float sgstRate;

    @SerializedName("sgst_amount")
    private float sgstAmount;

    @SerializedName("igst_rate")
    private float igstRate;

    @SerializedName("igst_amount")
    private float igstAmount;

    /**
     * Reads the int id, then the name, then the floats in the declared order, matching
     * writeToParcel.
     */
    public InvoiceCharge(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readFloat();
        qty = in.readFloat();
        unit = in.readFloat();
        rate = in.readFloat();
        abatement = in.readFloat();
        discount = in.readFloat();
        tax = in.readFloat();
        cgstRate = in.readFloat();
        cgstAmount = in.readFloat();
        sgstRate = in.readFloat();
        sgstAmount = in.readFloat();
        igstRate = in.readFloat();
        igstAmount = in.readFloat();
    }

    /**
     * Used by Invoice's createTypedArrayList for each element of the charge list.
     */
    public static final Creator<InvoiceCharge> CREATOR = new Creator<InvoiceCharge>() {
        @Override
        public InvoiceCharge createFromParcel(Parcel in) {
            return new InvoiceCharge(in);
        }

        @Override
        public InvoiceCharge[] newArray(int size) {
            return new InvoiceCharge[size];
        }
    };

    public float getCgstAmount() {
        return cgstAmount;
    }

    public float getIgstAmount() {
        return igstAmount;
    }

    public String getName() {
        return name;
    }

    public float getSgstAmount() {
        return sgstAmount;
    }

    public float getTax() {
        return tax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(value);
        dest.writeFloat(qty);
        dest.writeFloat(unit);
        dest.writeFloat(rate);
        dest.writeFloat(abatement);
        dest.writeFloat(discount);
        dest.writeFloat(tax);
        dest.writeFloat(cgstRate);
        dest.writeFloat(cgstAmount);
        dest.writeFloat(sgstRate);
        dest.writeFloat(sgstAmount);
        dest.writeFloat(igstRate);
        dest.writeFloat(igstAmount);
    }
}
