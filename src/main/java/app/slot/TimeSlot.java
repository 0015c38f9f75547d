/*
 * Holds one slot: an id, a tentative price, an ampm label and an optional wrap time, decoded by
 * Gson and parceled. getId, getTimeRange, getDuration and getAmount return the same four values
 * under other names.
 */
package app.slot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeSlot implements Parcelable {

    @SerializedName("id")
    private int slotId;

    /**
     * A float, so prices with a fractional part are kept. It is parceled with writeFloat and
     * readFloat.
     */
    @SerializedName("tentative_price")
    private float tentativePrice;

    /**
     * Boxed, so a missing value stays null. It is written last, behind a presence byte.
     */
    @SerializedName("wrap_time")
    private Integer wrapTime;

    @SerializedName("ampm")
    private String ampm;

    /**
     * Reads id, price and label, then a flag byte: 0 leaves wrapTime null, and any other value
     * means an int follows. For example, a wrapTime of 30 is written as flag 1 followed by 30.
     */
    public TimeSlot(Parcel in) {
        slotId = in.readInt();
        tentativePrice = in.readFloat();
        ampm = in.readString();
        if (in.readByte() == 0) {
            wrapTime = null;
        } else {
            wrapTime = in.readInt();
        }
    }

    public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel in) {
            return new TimeSlot(in);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };

    public String getAmpm() {
        return ampm;
    }

    public int getSlotId() {
        return slotId;
    }

    public float getTentativePrice() {
        return tentativePrice;
    }

    public Integer getWrapTime() {
        return wrapTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(slotId);
        dest.writeFloat(tentativePrice);
        // ampm goes before the wrapTime flag. Moving it here alone would make the constructor read
        // bytes meant for other fields.
        dest.writeString(ampm);
        if (wrapTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wrapTime);
        }
    }

    public int getId() {
        return getSlotId();
    }

    public String getTimeRange() {
        return getAmpm();
    }

    /**
     * May return null, so unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getDuration() {
        return getWrapTime();
    }

    public float getAmount() {
        return getTentativePrice();
    }
}
