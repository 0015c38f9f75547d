package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One scheduled slot of a seat booking, mapped by Gson and passed on as a Parcelable. slot reads
 * like "09:00 AM to 01:00 PM".
 */
public class BookingSlot implements Parcelable {

    @SerializedName("id")
    private Integer slotId;

    @SerializedName("slot")
    private String slot;

    @SerializedName("seat")
    private String seat;

    public BookingSlot(Parcel in) {
        if (in.readByte() == 0) {
            this.slotId = null;
        } else {
            this.slotId = in.readInt();
        }
        this.slot = in.readString();
        this.seat = in.readString();
    }

    public Integer getSlotId() {
        return slotId;
    }

    public String getSlot() {
        return slot;
    }

    public String getSeat() {
        return seat;
    }

    public static final Creator<BookingSlot> CREATOR = new Creator<BookingSlot>() {
        @Override
        public BookingSlot createFromParcel(Parcel in) {
            return new BookingSlot(in);
        }

        @Override
        public BookingSlot[] newArray(int size) {
            return new BookingSlot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: a presence byte before the id.
        if (slotId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(slotId);
        }
        dest.writeString(slot);
        dest.writeString(seat);
    }
}
