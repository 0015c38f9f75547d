/*
 * Describes one seat configuration that Gson reads from JSON and that Android passes between
 * components as a Parcelable. It carries the category, seat count, slot limits, start, end and
 * break hour and minute integers, timing strings and an image URL. The Parcel constructor and
 * writeToParcel share one field order, with a presence byte before each nullable Integer and a
 * three-state byte for multipleSlots. Only the Integer, String and Boolean fields survive the
 * Parcel round trip; every other field comes back null.
 */
package app.booking.seat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatConfig implements Parcelable
{

    @SerializedName("id")
    private Integer id;
    @SerializedName("resource_id")
    private Integer resourceId;
    @SerializedName("resource_type")
    private String resourceType;
    @SerializedName("seat_category")
    private String seatCategory;
    @SerializedName("no_of_seats")
    private Integer noOfSeats;
    @SerializedName("multiple_slots")
    private Boolean multipleSlots;
    @SerializedName("maximum_slots")
    private Integer maximumSlots;
    @SerializedName("start_hour")
    private Integer startHour;
    @SerializedName("start_min")
    private Integer startMin;
    @SerializedName("end_hour")
    private Integer endHour;
    @SerializedName("end_min")
    private Integer endMin;
    @SerializedName("break_min")
    private Integer breakMin;

    /**
     * These are kept untyped, so Gson stores a JSON number as a Double, a string as a String and
     * JSON null as null; none of these seven Object fields is written to a Parcel.
     */
    @SerializedName("break_start_hour")
    private Object breakStartHour;
    @SerializedName("break_start_min")
    private Object breakStartMin;
    @SerializedName("break_end_hour")
    private Object breakEndHour;
    @SerializedName("break_end_min")
    private Object breakEndMin;
    @SerializedName("book_before_min")
    private Object bookBeforeMin;
    @SerializedName("cancel_before_min")
    private Object cancelBeforeMin;
    @SerializedName("advance_min")
    private Object advanceMin;
    @SerializedName("created_by_id")
    private Integer createdById;
    /**
     * Elements are untyped, so Gson builds any JSON objects inside the list as maps; the list is
     * not parceled.
     */
    @SerializedName("seat_details")
    private List<Object> seatDetails = null;

    @SerializedName("opening_timings")
    private String openingTimings;
    @SerializedName("break_timings")
    private String breakTimings;
    /**
     * Nested objects for bb_dhm, cb_dhm and ab_dhm; like the Object fields, they are lost in a
     * Parcel round trip.
     */
    @SerializedName("bb_dhm")
    private BookBeforeDhm bookBeforeDhm;
    @SerializedName("cb_dhm")
    private CancelBeforeDhm cancelBeforeDhm;
    @SerializedName("ab_dhm")
    private AdvanceDhm advanceDhm;

    @SerializedName("seat_image_url")
    private String seatImageUrl;

    /**
     * Lets an empty config be built and then filled through the setters; Gson also prefers a
     * no-argument constructor when one exists.
     */
    public SeatConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch misaligns every later read.
     */
    public SeatConfig(Parcel in) {
        // Byte 0 means null with no int following; any other byte means the next int is the value.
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
        seatCategory = in.readString();
        if (in.readByte() == 0) {
            noOfSeats = null;
        } else {
            noOfSeats = in.readInt();
        }
        // Byte 0 restores null, 1 restores true, and any other byte restores false; writeToParcel
        // writes 2 for false.
        byte tmpMultipleSlots = in.readByte();
        multipleSlots = tmpMultipleSlots == 0 ? null : tmpMultipleSlots == 1;
        if (in.readByte() == 0) {
            maximumSlots = null;
        } else {
            maximumSlots = in.readInt();
        }
        if (in.readByte() == 0) {
            startHour = null;
        } else {
            startHour = in.readInt();
        }
        if (in.readByte() == 0) {
            startMin = null;
        } else {
            startMin = in.readInt();
        }
        if (in.readByte() == 0) {
            endHour = null;
        } else {
            endHour = in.readInt();
        }
        if (in.readByte() == 0) {
            endMin = null;
        } else {
            endMin = in.readInt();
        }
        if (in.readByte() == 0) {
            breakMin = null;
        } else {
            breakMin = in.readInt();
        }
        // createdById is read here, after breakMin, because that is where writeToParcel puts it,
        // not where the field is declared.
        if (in.readByte() == 0) {
            createdById = null;
        } else {
            createdById = in.readInt();
        }
        // The three strings come last; a null given to writeString reads back as null.
        openingTimings = in.readString();
        breakTimings = in.readString();
        seatImageUrl = in.readString();
    }





    public Integer getId() {
        return id;
    }

    public Integer getMaximumSlots() {
        return maximumSlots;
    }

    /**
     * Null when multiple_slots was absent from the JSON or was parceled as null.
     */
    public Boolean getMultipleSlots() {
        return multipleSlots;
    }

    public String getSeatCategory() {
        return seatCategory;
    }

    public String getSeatImageUrl() {
        return seatImageUrl;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Stores the seat id in the same id field by delegating to setId, so getId returns it.
     */
    public void setSeatId(Integer seatId) {
        setId(seatId);
    }

    public void setSeatCategory(String seatCategory) {
        this.seatCategory = seatCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each nullable Integer is written as a presence byte and then the int, or as byte 0
        // alone; id 7 writes 1 and then 7.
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
        dest.writeString(seatCategory);
        if (noOfSeats == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(noOfSeats);
        }
        // Three-state byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (multipleSlots == null ? 0 : multipleSlots ? 1 : 2));
        if (maximumSlots == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maximumSlots);
        }
        if (startHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startHour);
        }
        if (startMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startMin);
        }
        if (endHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endHour);
        }
        if (endMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endMin);
        }
        if (breakMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(breakMin);
        }
        if (createdById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createdById);
        }
        dest.writeString(openingTimings);
        dest.writeString(breakTimings);
        dest.writeString(seatImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static field to rebuild configs and arrays of them from a Parcel.
     */
    public static final Creator<SeatConfig> CREATOR = new Creator<SeatConfig>() {
        @Override
        public SeatConfig createFromParcel(Parcel in) {
            return new SeatConfig(in);
        }

        @Override
        public SeatConfig[] newArray(int size) {
            return new SeatConfig[size];
        }
    };
}
