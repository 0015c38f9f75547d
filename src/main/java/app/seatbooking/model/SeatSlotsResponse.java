/*
 * Holds the slots reply for one seat: its configuration, the list of slots, the booked slots, a
 * message and a code. Gson fills it, and it is passed between components as a Parcelable. The
 * parcel holds configuration, slots, booked slots and code in that order; the message is typed
 * Object and is not written.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatSlotsResponse implements Parcelable {

    /**
     * readParcelable needs a class loader to find the class name that writeParcelable stored, so
     * it uses the one that loaded SeatStats; a null configuration reads back as null.
     */
    public SeatSlotsResponse(Parcel in) {
        seatConfiguration = in.readParcelable(SeatStats.class.getClassLoader());
        slots = in.createTypedArrayList(SeatTimeSlot.CREATOR);
        bookedSlots = in.createTypedArrayList(SeatTimeSlot.CREATOR);
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
    }

    public static final Creator<SeatSlotsResponse> CREATOR = new Creator<SeatSlotsResponse>() {
        @Override
        public SeatSlotsResponse createFromParcel(Parcel in) {
            return new SeatSlotsResponse(in);
        }

        @Override
        public SeatSlotsResponse[] newArray(int size) {
            return new SeatSlotsResponse[size];
        }
    };

    public List<SeatTimeSlot> getBookedSlots() {
        return bookedSlots;
    }

    @SerializedName("seat_configuration")
    private SeatStats seatConfiguration;

    @SerializedName("slots")
    private List<SeatTimeSlot> slots = null;

    @SerializedName("booked_slots")
    private List<SeatTimeSlot> bookedSlots = null;

    @SerializedName("message")
    private Object message;

    @SerializedName("code")
    private Integer code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(seatConfiguration, i);
        parcel.writeTypedList(slots);
        parcel.writeTypedList(bookedSlots);
        if (code == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(code);
        }
    }

    public SeatStats getSeatConfiguration() {
        return seatConfiguration;
    }

    public List<SeatTimeSlot> getSlots() {
        return slots;
    }

    /**
     * Replaces the slot list in place, so later getSlots calls and any parcel written afterwards
     * see the new list.
     */
    public void setSlots(List<SeatTimeSlot> slots) {
        this.slots = slots;
    }
}
