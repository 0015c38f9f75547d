/*
 * Describes one attendance entry that Gson reads from a reply: its id, booking slot id, punch-in
 * and punch-out strings, and a list of booking slots under show_schedule. It is also Parcelable,
 * so writeToParcel and the Parcel constructor must keep the same field order: attendance id, slot
 * id, the two punch strings, then the slot list.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceRecord implements Parcelable {

    /**
     * A flag byte comes before each Integer, 0 for null and 1 when a value follows. For an
     * attendance id of 42 the parcel holds 1 then 42, and for null it holds only 0, so the int
     * read is skipped.
     */
    public AttendanceRecord(Parcel in) {
        if (in.readByte() == 0) {
            this.attendanceId = null;
        } else {
            this.attendanceId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.seatBookingSlotId = null;
        } else {
            this.seatBookingSlotId = in.readInt();
        }
        this.punchedInAt = in.readString();
        this.punchedOutAt = in.readString();
        this.showSchedule = in.createTypedArrayList(BookingSlot.CREATOR);
    }

    public Integer getAttendanceId() {
        return attendanceId;
    }

    @SerializedName("id")
    private Integer attendanceId;

    @SerializedName("seat_booking_slot_id")
    private Integer seatBookingSlotId;

    @SerializedName("punched_in_at")
    private String punchedInAt;

    @SerializedName("punched_out_at")
    private String punchedOutAt;

    public String getPunchedInAt() {
        return punchedInAt;
    }

    public String getPunchedOutAt() {
        return punchedOutAt;
    }

    public List<BookingSlot> getShowSchedule() {
        return showSchedule;
    }

    @SerializedName("show_schedule")
    private List<BookingSlot> showSchedule;

    public static final Creator<AttendanceRecord> CREATOR = new Creator<AttendanceRecord>() {
        @Override
        public AttendanceRecord createFromParcel(Parcel in) {
            return new AttendanceRecord(in);
        }

        @Override
        public AttendanceRecord[] newArray(int size) {
            return new AttendanceRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The punch strings may be null, because writeString and readString carry null through, and a
     * null slot list also comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (attendanceId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(attendanceId);
        }

        if (seatBookingSlotId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(seatBookingSlotId);
        }

        dest.writeString(punchedInAt);
        dest.writeString(punchedOutAt);
        dest.writeTypedList(showSchedule);
    }
}
