/*
 * Holds an optional month, day, hour and minute value that Gson reads from the same short keys
 * EstimatedTimeHash uses, and parcels them for GuestPass. Each field is written as a flag byte, 0
 * for null and 1 for present, then the int only when present. The order is month, day, hour,
 * minute.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeSinceHash implements Parcelable {

    @SerializedName("mt")
    private Integer month;

    @SerializedName("dd")
    private Integer day;

    @SerializedName("hh")
    private Integer hour;

    @SerializedName("mm")
    private Integer minute;

    /**
     * Reads the flag before each value. For hour=0 the bytes are 1, 0, which restores 0, while a 0
     * flag alone restores null.
     */
    public TimeSinceHash(Parcel in) {
        if (in.readByte() == 0) {
            month = null;
        } else {
            month = in.readInt();
        }
        if (in.readByte() == 0) {
            day = null;
        } else {
            day = in.readInt();
        }
        if (in.readByte() == 0) {
            hour = null;
        } else {
            hour = in.readInt();
        }
        if (in.readByte() == 0) {
            minute = null;
        } else {
            minute = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (month == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(month);
        }
        if (day == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(day);
        }
        if (hour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hour);
        }
        if (minute == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minute);
        }
    }

    /**
     * Returns 0, since the parcel carries only bytes and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeSinceHash> CREATOR = new Creator<TimeSinceHash>() {
        @Override
        public TimeSinceHash createFromParcel(Parcel in) {
            return new TimeSinceHash(in);
        }

        @Override
        public TimeSinceHash[] newArray(int size) {
            return new TimeSinceHash[size];
        }
    };
}
