package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A time slot of a seat configuration with the seats free in it, mapped by Gson. ampm reads like
 * "09:00 AM to 01:00 PM". selected, enabled and expanded are the picker screen's own state:
 * selected means picked, enabled that it is the slot whose seats are shown, expanded that it
 * cannot be picked again (the slot of the booking being rescheduled).
 */
public class SeatTimeSlot implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("ampm")
    private String ampm;

    @SerializedName("seat_details")
    private List<Seat> seatDetails = new ArrayList<>();

    public transient boolean selected = false;
    public transient boolean enabled = false;
    public transient boolean expanded = false;

    public SeatTimeSlot() {
    }

    public SeatTimeSlot(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        ampm = in.readString();
        seatDetails = in.createTypedArrayList(Seat.CREATOR);
    }

    public Integer getId() {
        return id;
    }

    public String getAmpm() {
        return ampm;
    }

    public List<Seat> getSeatDetails() {
        return seatDetails;
    }

    public void setSeatDetails(List<Seat> seatDetails) {
        this.seatDetails = seatDetails;
    }

    public static final Creator<SeatTimeSlot> CREATOR = new Creator<SeatTimeSlot>() {
        @Override
        public SeatTimeSlot createFromParcel(Parcel in) {
            return new SeatTimeSlot(in);
        }

        @Override
        public SeatTimeSlot[] newArray(int size) {
            return new SeatTimeSlot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(ampm);
        dest.writeTypedList(seatDetails);
    }
}
