/*
 * Holds an optional month, day, hour and minute count. Gson fills it from the JSON keys given in
 * the annotations, and Android components pass it around as a Parcelable. Each nullable Integer is
 * parcelled as a presence byte, followed by its int only when that byte is 1. So writeToParcel and
 * the Parcel constructor must handle the four fields in the same order: month, day, hour, minute.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EstimatedTimeHash implements Parcelable {

    @SerializedName("mt")
    private Integer month;

    @SerializedName("dd")
    private Integer day;

    @SerializedName("hh")
    private Integer hour;

    @SerializedName("mm")
    private Integer minute;

    /**
     * Reads back what writeToParcel wrote. A 0 byte restores null and consumes no int. For
     * example, month=5 and day=null read as bytes 1, 5, then 0, and the next byte read is hour's
     * flag.
     */
    public EstimatedTimeHash(Parcel in) {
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
        // Writes 0 for null, or 1 followed by the value, so null stays distinct from a real zero
        // after the round trip.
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EstimatedTimeHash> CREATOR = new Creator<EstimatedTimeHash>() {
        @Override
        public EstimatedTimeHash createFromParcel(Parcel in) {
            return new EstimatedTimeHash(in);
        }

        @Override
        public EstimatedTimeHash[] newArray(int size) {
            return new EstimatedTimeHash[size];
        }
    };
}
