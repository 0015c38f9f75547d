/*
 * Holds only an invoice type's id, parceled as a single int. Invoice stores one of these and
 * rebuilds it with readParcelable through CREATOR. Gson fills id from the id key, and it stays 0
 * if the key is absent.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvoiceType implements Parcelable {

    @SerializedName("id")
    private int id;

    /**
     * Reads back the one int that writeToParcel writes.
     */
    public InvoiceType(Parcel in) {
        id = in.readInt();
    }

    public static final Creator<InvoiceType> CREATOR = new Creator<InvoiceType>() {
        @Override
        public InvoiceType createFromParcel(Parcel in) {
            return new InvoiceType(in);
        }

        @Override
        public InvoiceType[] newArray(int size) {
            return new InvoiceType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }
}
