/*
 * Holds a slot and seat string pair that Gson parses from JSON and that is carried in a Parcel as
 * two strings. The Parcel constructor reads slot and then seat, in the same order writeToParcel
 * writes them. CREATOR lets Booking rebuild its show schedule list from a Parcel.
 */
package app.booking.seat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatSlot implements Parcelable
{
    @SerializedName("slot")
    private String slot;
    @SerializedName("seat")
    private String seat;


    public SeatSlot(Parcel in) {
        slot = in.readString();
        seat = in.readString();
    }

    public static final Creator<SeatSlot> CREATOR = new Creator<SeatSlot>() {
        @Override
        public SeatSlot createFromParcel(Parcel in) {
            return new SeatSlot(in);
        }

        @Override
        public SeatSlot[] newArray(int size) {
            return new SeatSlot[size];
        }
    };

    public String getSeat() {
        return seat;
    }

    public String getSlot() {
        return slot;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the Parcel constructor: slot first, then seat.
        dest.writeString(slot);
        dest.writeString(seat);
    }
}
