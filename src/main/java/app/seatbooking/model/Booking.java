/*
 * Holds one seat booking as filled by Gson from the JSON keys named in its annotations, and
 * exposes it only through read-only getters. It also travels between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because a parcel carries no field names. CREATOR is the entry point Android uses to
 * rebuild instances from a parcel.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A seat booking, mapped by Gson and passed between screens as a Parcelable. bookingDate is
 * yyyy-MM-dd; showSchedule holds its slots and attendanceRecords the punches made on them.
 */
public class Booking implements Parcelable {

    /**
     * Nullable id. The parcel code marks it with its own presence byte instead of using
     * writeValue, unlike the other Integer fields.
     */
    @SerializedName("id")
    private Integer bookingId;

    @SerializedName("booking_date")
    private String bookingDate;

    @SerializedName("status")
    private String status;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("seat_image_url")
    private String seatImageUrl;

    @SerializedName("show_schedule")
    private List<BookingSlot> showSchedule;

    @SerializedName("attendances")
    private List<AttendanceRecord> attendanceRecords;

    @SerializedName("seat_configuration_id")
    private Integer seatConfigurationId;

    @SerializedName("building_id")
    private Integer buildingId;

    @SerializedName("floor_id")
    private Integer floorId;

    @SerializedName("floor_plan_url")
    private String floorPlanUrl;

    @SerializedName("placed_by")
    private String placedBy;

    @SerializedName("can_cancel")
    private Boolean canCancel;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Reads fields strictly in the order writeToParcel wrote them. Adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong bytes.
     */
    public Booking(Parcel in) {
        // A presence byte of 0 means no int follows. For example, the bytes 0 then a date string
        // yield a null id, and the date is read next.
        if (in.readByte() == 0) {
            this.bookingId = null;
        } else {
            this.bookingId = in.readInt();
        }
        this.bookingDate = in.readString();
        this.status = in.readString();
        this.categoryName = in.readString();
        this.seatImageUrl = in.readString();
        // Rebuilds each list element through that class's CREATOR. A list written as null comes
        // back as null rather than empty.
        this.showSchedule = in.createTypedArrayList(BookingSlot.CREATOR);
        this.attendanceRecords = in.createTypedArrayList(AttendanceRecord.CREATOR);
        // readValue returns a boxed value or null, matching writeValue, which records a type tag.
        // This lets null ids survive the round trip.
        this.seatConfigurationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buildingId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.floorId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.floorPlanUrl = in.readString();
        this.placedBy = in.readString();
        this.canCancel = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.createdAt = in.readString();
    }

    public Integer getBookingId() {
        return bookingId;
    }

    /**
     * Alias that delegates to getBookingId, so it returns the same value, including null.
     */
    public Integer getId() {
        return getBookingId();
    }

    public Integer getSeatConfigurationId() {
        return seatConfigurationId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorPlanUrl() {
        return floorPlanUrl;
    }

    public String getPlacedBy() {
        return placedBy;
    }

    /**
     * May be null when Gson found no can_cancel key, so unboxing it straight to a boolean can
     * throw.
     */
    public Boolean getCanCancel() {
        return canCancel;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getStatus() {
        return status;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSeatImageUrl() {
        return seatImageUrl;
    }

    public List<BookingSlot> getShowSchedule() {
        return showSchedule;
    }

    public List<AttendanceRecord> getAttendanceRecords() {
        return attendanceRecords;
    }

    /**
     * Android looks up this static field by its name to build Booking objects and arrays from
     * parcels.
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: a presence byte before the id, then the strings
        // and both lists, then the three ids, the floor plan URL, who placed it, can_cancel and created_at.
        if (bookingId == null) {
            // The writer emits a 0 byte and no int here, which is exactly what the constructor
            // expects for a missing id.
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(bookingId);
        }
        dest.writeString(bookingDate);
        dest.writeString(status);
        dest.writeString(categoryName);
        dest.writeString(seatImageUrl);
        dest.writeTypedList(showSchedule);
        dest.writeTypedList(attendanceRecords);
        dest.writeValue(seatConfigurationId);
        dest.writeValue(buildingId);
        dest.writeValue(floorId);
        dest.writeString(floorPlanUrl);
        dest.writeString(placedBy);
        dest.writeValue(canCancel);
        dest.writeString(createdAt);
    }
}
