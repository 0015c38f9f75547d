/*
 * Wraps a response code and a list of Fee rules, parsed by Gson and passed between components as a
 * Parcelable. The list is written and rebuilt through Fee.CREATOR, so each element's layout is
 * whatever Fee.writeToParcel produces.
 */
package app.fee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeSchedule implements Parcelable {

    @SerializedName("code")
    private int code;
    @SerializedName("lock_fees")
    private ArrayList<Fee> lockFees = null;

    public FeeSchedule(Parcel in) {
        code = in.readInt();
        // A null lockFees is written by writeTypedList as a length of -1 and comes back here as
        // null, not as an empty list.
        lockFees = in.createTypedArrayList(Fee.CREATOR);

    }

    public static final Creator<FeeSchedule> CREATOR = new Creator<FeeSchedule>() {
        @Override
        public FeeSchedule createFromParcel(Parcel in) {
            return new FeeSchedule(in);
        }

        @Override
        public FeeSchedule[] newArray(int size) {
            return new FeeSchedule[size];
        }
    };

    public ArrayList<Fee> getLockFees() {
        return lockFees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(lockFees);
    }
}
