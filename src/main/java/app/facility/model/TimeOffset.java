/*
 * Holds an offset in days, hours and minutes, which Gson reads from the keys d, h and m. It
 * travels through an Android Parcel as three ints.
 */
package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeOffset implements Parcelable {
    /**
     * Java allows this constructor to appear above the fields it sets. It must read days, hours
     * and minutes in the order writeToParcel writes them.
     */
    public TimeOffset(Parcel in) {
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }
    @SerializedName("d")
    private int days;
    @SerializedName("h")
    private int hours;
    @SerializedName("m")
    private int minutes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(days);
        dest.writeInt(hours);
        dest.writeInt(minutes);
    }
    public static final Creator<TimeOffset> CREATOR = new Creator<TimeOffset>() {
        @Override
        public TimeOffset createFromParcel(Parcel in) {
            return new TimeOffset(in);
        }

        @Override
        public TimeOffset[] newArray(int size) {
            return new TimeOffset[size];
        }
    };

}
