/*
 * Holds a refund amount and a return percentage decoded by Gson. Only the int amount is parceled,
 * so returnPercentage is null after a parcel round trip.
 */
package app.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CancelRefund implements Parcelable {

    @SerializedName("amount")
    private int refundAmount;

    @SerializedName("return_percentage")
    private Object returnPercentage;

    /**
     * Reads the single int that writeToParcel writes; nothing else is in the stream.
     */
    public CancelRefund(Parcel in) {
        refundAmount = in.readInt();
    }

    public static final Creator<CancelRefund> CREATOR = new Creator<CancelRefund>() {
        @Override
        public CancelRefund createFromParcel(Parcel in) {
            return new CancelRefund(in);
        }

        @Override
        public CancelRefund[] newArray(int size) {
            return new CancelRefund[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(refundAmount);
    }
}
