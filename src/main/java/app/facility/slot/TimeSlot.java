/*
 * Represents one bookable time slot as Gson maps it from JSON, carried between Android components
 * as a Parcelable. The constructor and writeToParcel handle the same seven fields in the same
 * order, with the optional wrapTime guarded by a presence byte. The last three getters forward to
 * the named ones.
 */
package app.facility.slot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeSlot implements Parcelable
{
    public final static Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {

        @SuppressWarnings({
                "unchecked"
        })
        public TimeSlot createFromParcel(Parcel in)
        {
            return new TimeSlot(in);
        }

        public TimeSlot[] newArray(int size)
        {
            return (new TimeSlot[size]);
        }
    };
    @SerializedName("id")
    private int slotId;
    @SerializedName("start_hour")
    private int startHour;
    @SerializedName("start_minute")
    private int startMinute;
    @SerializedName("end_hour")
    private int endHour;
    @SerializedName("end_minute")
    private int endMinute;
    @SerializedName("ampm")
    private String ampm;
    @SerializedName("wrap_time")
    private Integer wrapTime;

    public TimeSlot(Parcel in)
    {
        slotId = in.readInt();
        startHour = in.readInt();
        startMinute = in.readInt();
        endHour = in.readInt();
        endMinute = in.readInt();
        ampm = in.readString();
        // A 0 flag means wrapTime was null and no int follows; otherwise the next int is the
        // value. For example, byte 1 followed by 15 gives a wrapTime of 15.
        if (in.readByte() == 0) {
            wrapTime = null;
        } else {
            wrapTime = in.readInt();
        }

    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(slotId);
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
        dest.writeString(ampm);
        // The flag byte must come first so the constructor knows whether an int follows.
        if (wrapTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wrapTime);
        }
    }

    public String getAmpm()
    {
        return ampm;
    }

    public int getSlotId()
    {
        return slotId;
    }

    public Integer getWrapTime()
    {
        return wrapTime;
    }

    public int getId()
    {
        return getSlotId();
    }

    /**
     * Returns the ampm string, not a range computed from the hour and minute fields.
     */
    public String getTimeRange()
    {
        return getAmpm();
    }

    /**
     * Returns wrapTime, which may be null.
     */
    public Integer getDuration()
    {
        return getWrapTime();
    }
}
