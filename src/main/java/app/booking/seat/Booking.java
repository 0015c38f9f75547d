/*
 * Models one seat booking that Gson reads from JSON and that Android passes between components as
 * a Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order. Each nullable Integer gets a presence byte before its value, and canCancel is packed into
 * one three-state byte. The show schedule goes through SeatSlot's own parceling, and Android calls
 * CREATOR to rebuild instances.
 */
package app.booking.seat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Booking implements Parcelable
{

    @SerializedName("id")
    private Integer id;
    @SerializedName("resource_id")
    private Integer resourceId;
    @SerializedName("resource_type")
    private String resourceType;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("booking_date")
    private String bookingDate;
    @SerializedName("status")
    private String status;
    @SerializedName("cancelled_by_id")
    private Integer cancelledById;
    @SerializedName("cancelled_at")
    private String cancelledAt;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("can_cancel")
    private Boolean canCancel;
    @SerializedName("current_status")
    private String currentStatus;
    @SerializedName("placed_by")
    private String placedBy;
    @SerializedName("cancel_by")
    private String cancelBy;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Stays null when show_schedule is missing from the JSON or when a null list was parceled.
     */
    @SerializedName("show_schedule")
    private List<SeatSlot> showSchedule = null;


    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or dropping one read
     * shifts every later read onto the wrong bytes.
     */
    public Booking(Parcel in) {
        // A 0 byte means the Integer was null and no int follows; any other byte means the next
        // int is the value.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readInt();
        }
        resourceType = in.readString();
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        bookingDate = in.readString();
        status = in.readString();
        if (in.readByte() == 0) {
            cancelledById = null;
        } else {
            cancelledById = in.readInt();
        }
        cancelledAt = in.readString();
        createdAt = in.readString();
        currentStatus = in.readString();
        placedBy = in.readString();
        cancelBy = in.readString();
        categoryName = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and anything else gives false
        // (writeToParcel writes 2 for false).
        byte tmpCanCancel = in.readByte();
        canCancel = tmpCanCancel == 0 ? null : tmpCanCancel == 1;
        // Rebuilds each SeatSlot through its CREATOR, so SeatSlot's read order must match its own
        // writeToParcel.
        showSchedule = in.createTypedArrayList(SeatSlot.CREATOR);
    }

    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * Null when can_cancel was missing from the JSON or was parceled as null.
     */
    public Boolean getCanCancel() {
        return canCancel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public String getPlacedBy() {
        return placedBy;
    }

    public List<SeatSlot> getShowSchedule() {
        return showSchedule;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Nullable Integers are written as byte 1 and then the int, or as byte 0 alone; id 42
        // becomes 1, 42, and a null id becomes just 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resourceId);
        }
        dest.writeString(resourceType);
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(bookingDate);
        dest.writeString(status);
        if (cancelledById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cancelledById);
        }
        dest.writeString(cancelledAt);
        dest.writeString(createdAt);
        dest.writeString(currentStatus);
        dest.writeString(placedBy);
        dest.writeString(cancelBy);
        dest.writeString(categoryName);
        // Packs canCancel as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (canCancel == null ? 0 : canCancel ? 1 : 2));
        dest.writeTypedList(showSchedule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single Bookings and arrays of
     * them.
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
}
