/*
 * Carries a seat availability reply: a list of seat configurations, a code, whether the user may
 * book, three weekly day counts, a roster type, a message for the user, and whether an approval
 * button is shown. Gson fills it from JSON, and it travels between components as a Parcelable. The
 * parcel order is list, code, canBookSeat, available, booked and total days, roster type, user
 * message, then showApprovalBtn, and the Parcel constructor follows it step by step.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatAvailability implements Parcelable {

    /**
     * Integers are read behind a 0 or 1 presence byte, and Booleans from one byte with three
     * values. For example, available 3, booked 2 and total 5 days are read from the bytes 1,3 then
     * 1,2 then 1,5.
     */
    public SeatAvailability(Parcel in) {

        seatConfigurations = in.createTypedArrayList(SeatStats.CREATOR);

        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }

        // Nullable booleans are stored as 0 = null, 1 = true, 2 = false
        byte tmpCanBookSeat = in.readByte();
        this.canBookSeat = tmpCanBookSeat == 0 ? null : tmpCanBookSeat == 1;

        if (in.readByte() == 0) {
            this.availableDaysPerWeek = null;
        } else {
            this.availableDaysPerWeek = in.readInt();
        }

        if (in.readByte() == 0) {
            this.bookedDaysPerWeek = null;
        } else {
            this.bookedDaysPerWeek = in.readInt();
        }

        if (in.readByte() == 0) {
            this.totalDaysPerWeek = null;
        } else {
            this.totalDaysPerWeek = in.readInt();
        }

        // The two strings need no flag, since writeString and readString carry null themselves.
        roasterType = in.readString();

        userRoasterMessage = in.readString();

        byte tmpShowApprovalBtn = in.readByte();
        showApprovalBtn = tmpShowApprovalBtn == 0 ? null : tmpShowApprovalBtn == 1;

    }

    public List<SeatStats> getSeatConfigurations() {
        return seatConfigurations;
    }

    /**
     * Returns null when the reply lacked can_book_seat, so callers must check for null before
     * unboxing.
     */
    public Boolean getCanBookSeat() {
        return canBookSeat;
    }

    @SerializedName("seat_configurations")
    private List<SeatStats> seatConfigurations = null;

    @SerializedName("code")
    private Integer code;

    @SerializedName("can_book_seat")
    private Boolean canBookSeat;

    @SerializedName("available_days_per_week")
    private Integer availableDaysPerWeek;

    @SerializedName("booked_days_per_week")
    private Integer bookedDaysPerWeek;

    @SerializedName("total_days_per_week")
    private Integer totalDaysPerWeek;

    @SerializedName("roaster_type")
    private String roasterType;

    @SerializedName("user_roaster_message")
    private String userRoasterMessage;

    @SerializedName("show_approval_btn")
    private Boolean showApprovalBtn;

    public String getRoasterType() {
        return roasterType;
    }

    public Integer getAvailableDaysPerWeek() {
        return availableDaysPerWeek;
    }

    public Integer getBookedDaysPerWeek() {
        return bookedDaysPerWeek;
    }

    public Integer getTotalDaysPerWeek() {
        return totalDaysPerWeek;
    }

    /**
     * Like getCanBookSeat, this may return null; a null survives a parcel round trip as byte 0.
     */
    public Boolean getShowApprovalBtn() {
        return showApprovalBtn;
    }

    public static final Creator<SeatAvailability> CREATOR = new Creator<SeatAvailability>() {
        @Override
        public SeatAvailability createFromParcel(Parcel in) {
            return new SeatAvailability(in);
        }

        @Override
        public SeatAvailability[] newArray(int size) {
            return new SeatAvailability[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * canBookSeat true is written as 1 and false as 2; both Boolean fields use the same mapping so
     * the constructor can tell false from missing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(seatConfigurations);

        if (code == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(code);
        }

        parcel.writeByte((byte) (canBookSeat == null ? 0 : canBookSeat ? 1 : 2));

        if (availableDaysPerWeek == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(availableDaysPerWeek);
        }

        if (bookedDaysPerWeek == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(bookedDaysPerWeek);
        }

        if (totalDaysPerWeek == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(totalDaysPerWeek);
        }

        parcel.writeString(roasterType);

        parcel.writeString(userRoasterMessage);

        parcel.writeByte((byte) (showApprovalBtn == null ? 0 : showApprovalBtn ? 1 : 2));

    }
}
