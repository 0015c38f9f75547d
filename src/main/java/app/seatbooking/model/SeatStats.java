/*
 * Carries one category's seat counts from the JSON reply into Android parcels and back. The Parcel
 * constructor and writeToParcel mirror each other: writeInteger writes each Integer behind a
 * presence byte, and the constructor's ternaries read it back the same way. seatCategory is a
 * plain string with no flag. The counts are kept as the server sends them, and none is derived
 * from the others.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Seat counts of one seat configuration (category) on a floor for a date: total, booked and
 * available seats. Mapped by Gson and passed on as a Parcelable.
 */
public class SeatStats implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("seat_category")
    private String seatCategory;

    @SerializedName("total_seats")
    private Integer totalSeats;

    @SerializedName("booked_seats")
    private Integer bookedSeats;

    @SerializedName("available_seats")
    private Integer availableSeats;

    public SeatStats(Parcel in) {
        // For a null id only a 0 byte was written, so seatCategory is read at the very next
        // position.
        id = in.readByte() == 0 ? null : in.readInt();
        seatCategory = in.readString();
        // Total, booked, available must stay in the writer's order; all three are ints, so
        // swapping two would silently exchange the counts.
        totalSeats = in.readByte() == 0 ? null : in.readInt();
        bookedSeats = in.readByte() == 0 ? null : in.readInt();
        availableSeats = in.readByte() == 0 ? null : in.readInt();
    }

    public Integer getId() {
        return id;
    }

    public String getSeatCategory() {
        return seatCategory;
    }

    public Integer getTotalSeats() {
        return totalSeats;
    }

    public Integer getBookedSeats() {
        return bookedSeats;
    }

    /**
     * Returned as sent, not computed as total minus booked.
     */
    public Integer getAvailableSeats() {
        return availableSeats;
    }

    public static final Creator<SeatStats> CREATOR = new Creator<SeatStats>() {
        @Override
        public SeatStats createFromParcel(Parcel in) {
            return new SeatStats(in);
        }

        @Override
        public SeatStats[] newArray(int size) {
            return new SeatStats[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: a presence byte before each number.
        writeInteger(dest, id);
        dest.writeString(seatCategory);
        writeInteger(dest, totalSeats);
        writeInteger(dest, bookedSeats);
        writeInteger(dest, availableSeats);
    }

    /**
     * A null value writes the single byte 0, and any other value writes 1 followed by the int, so
     * 12 becomes 1, 12.
     */
    private static void writeInteger(Parcel dest, Integer value) {
        if (value == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(value);
        }
    }
}
