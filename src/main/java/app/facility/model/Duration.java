/*
 * Holds a span split into whole days, hours and minutes. Gson reads it from the short JSON keys d,
 * h and m, and it moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same days, hours, minutes order, because a Parcel carries no field
 * names.
 */
package app.facility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Duration implements Parcelable {

    public static final Creator<Duration> CREATOR = new Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel in) {
            return new Duration(in);
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };
    @SerializedName("d")
    private int days;
    @SerializedName("h")
    private int hours;
    @SerializedName("m")
    private int minutes;
    /**
     * Reads in the same order that writeToParcel writes, so days is read first and minutes last.
     */
    public Duration(Parcel in) {
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }

    public int getDays() {
        return days;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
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
