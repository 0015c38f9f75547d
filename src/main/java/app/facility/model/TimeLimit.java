/*
 * Carries a limit given as days, hours and minutes under the JSON keys d, h and m, and moves it
 * through an Android Parcel as three ints. No getters are declared, so the values are only carried
 * by this class.
 */
package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeLimit implements Parcelable {
    @SerializedName("d")
    private int days;
    @SerializedName("h")
    private int hours;
    @SerializedName("m")
    private int minutes;
    public static final Creator<TimeLimit> CREATOR = new Creator<TimeLimit>() {
        @Override
        public TimeLimit createFromParcel(Parcel in) {
            return new TimeLimit(in);
        }

        @Override
        public TimeLimit[] newArray(int size) {
            return new TimeLimit[size];
        }
    };

    /**
     * Reads days, hours and minutes in the same order that writeToParcel writes them.
     */
    public TimeLimit(Parcel in) {
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }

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
}
