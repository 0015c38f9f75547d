/*
 * Holds one booking record decoded from JSON by Gson, with each field matched to its
 * @SerializedName key, and lets it pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * holds raw values with no names. CREATOR is how Android rebuilds the object from that stream.
 * Only the ints, the Strings and the canCancelBool flag go into the parcel, so canCancel, both
 * lists and every Object-typed field are null on the receiving side. getId and getAmount forward
 * to the specific getters.
 */
package app.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Booking implements Parcelable {

    @SerializedName("id")
    private int bookingId;

    @SerializedName("startdate")
    private String startDate;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("facility_id")
    private int facilityId;

    @SerializedName("user_society_id")
    private int userSocietyId;

    @SerializedName("book_by")
    private String bookBy;

    @SerializedName("book_by_id")
    private int bookById;

    @SerializedName("amount_full")
    private int amountFull;

    @SerializedName("pg_state")
    private String pgState;

    @SerializedName("start_hour")
    private int startHour;

    @SerializedName("start_minute")
    private int startMinute;

    @SerializedName("end_hour")
    private int endHour;

    @SerializedName("end_minute")
    private int endMinute;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("current_status")
    private String currentStatus;

    @SerializedName("fac_type")
    private String facType;

    @SerializedName("flat_number")
    private String flatNumber;

    @SerializedName("placed_by")
    private String placedBy;

    /**
     * canCancelBool and canCancel come from separate JSON keys. The flag is a plain boolean, while
     * canCancel holds a nested CancelRefund object.
     */
    @SerializedName("can_cancel_bool")
    private boolean canCancelBool;

    @SerializedName("member_count")
    private int memberCount;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("facility_name")
    private String facilityName;

    @SerializedName("show_schedule")
    private String showSchedule;

    /**
     * Object-typed fields take whatever JSON value Gson finds, for example a number becomes a
     * Double and an object becomes a map. None of them is written to the parcel.
     */
    @SerializedName("cancel_by")
    private Object cancelBy;

    @SerializedName("enddate")
    private Object endDate;

    @SerializedName("discount")
    private Object discount;

    @SerializedName("booked_members")
    private ArrayList<Object> bookedMembers;

    @SerializedName("osr_logs")
    private ArrayList<Object> osrLogs;

    @SerializedName("can_cancel")
    private CancelRefund canCancel;

    @SerializedName("book_duration")
    private Object bookDuration;

    @SerializedName("is_complete")
    private Object isComplete;

    @SerializedName("canceled_by")
    private Object canceledBy;

    @SerializedName("canceler_id")
    private Object cancelerId;

    @SerializedName("pg_response_code")
    private Object pgResponseCode;

    @SerializedName("amount_paid")
    private Object amountPaid;

    @SerializedName("comment")
    private Object comment;

    @SerializedName("person_no")
    private Object personNo;

    @SerializedName("book_purpose")
    private Object bookPurpose;

    /**
     * Reads values in exactly the order writeToParcel wrote them. Adding or moving one read shifts
     * every later value, so a string could be read where an int was written.
     */
    public Booking(Parcel in) {
        bookingId = in.readInt();
        startDate = in.readString();
        userId = in.readInt();
        facilityId = in.readInt();
        userSocietyId = in.readInt();
        bookBy = in.readString();
        bookById = in.readInt();
        amountFull = in.readInt();
        pgState = in.readString();
        startHour = in.readInt();
        startMinute = in.readInt();
        endHour = in.readInt();
        endMinute = in.readInt();
        createdAt = in.readString();
        currentStatus = in.readString();
        facType = in.readString();
        flatNumber = in.readString();
        placedBy = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        canCancelBool = in.readByte() != 0;
        memberCount = in.readInt();
        paymentStatus = in.readString();
        facilityName = in.readString();
        showSchedule = in.readString();
    }

    /**
     * Android calls createFromParcel to unmarshal a Booking and newArray when it needs a typed
     * array. The field must be public, static and named CREATOR for Android to find it.
     */
    public static final Creator<Booking> CREATOR = new Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel in) {
            return new Booking(in);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

    public int getAmountFull() {
        return amountFull;
    }

    public int getBookingId() {
        return bookingId;
    }

    public String getPgState() {
        return pgState;
    }

    public String getShowSchedule() {
        return showSchedule;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Writes fields in the same sequence the Parcel constructor reads them. A field added here
     * must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookingId);
        dest.writeString(startDate);
        dest.writeInt(userId);
        dest.writeInt(facilityId);
        dest.writeInt(userSocietyId);
        dest.writeString(bookBy);
        dest.writeInt(bookById);
        dest.writeInt(amountFull);
        dest.writeString(pgState);
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
        dest.writeString(createdAt);
        dest.writeString(currentStatus);
        dest.writeString(facType);
        dest.writeString(flatNumber);
        dest.writeString(placedBy);
        dest.writeByte((byte) (canCancelBool ? 1 : 0));
        dest.writeInt(memberCount);
        dest.writeString(paymentStatus);
        dest.writeString(facilityName);
        dest.writeString(showSchedule);
    }

    /**
     * Same value as getBookingId, so callers may use either name.
     */
    public int getId() {
        return getBookingId();
    }

    public int getAmount() {
        return getAmountFull();
    }
}
