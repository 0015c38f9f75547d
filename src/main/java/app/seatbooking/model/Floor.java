/*
 * Describes a floor as Gson reads it from a reply: id, name, free seat count and a floor plan
 * attachment string, which getFloorPlanUrl returns unchanged. The generic accessors getId,
 * getName, setId and setName forward to the floor-specific ones. The parcel holds id, name,
 * attachment string and seat count in that order, and the Parcel constructor must read them back
 * the same way.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Floor implements Parcelable {

    /**
     * Used when a floor is built by hand; every field stays null until it is set.
     */
    public Floor() {
    }

    public Integer getAvailableSeats() {
        return availableSeats;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    @SerializedName("id")
    private Integer floorId;

    @SerializedName("name")
    private String floorName;

    @SerializedName("available_seats")
    private Integer availableSeats;

    @SerializedName("floor_plan_attachment")
    private String floorPlanAttachment;

    public String getFloorPlanAttachment() {
        return floorPlanAttachment;
    }

    public String getFloorPlanUrl() {
        return getFloorPlanAttachment();
    }

    public void setFloorPlanAttachment(String floorPlanAttachment) {
        this.floorPlanAttachment = floorPlanAttachment;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public Integer getId() {
        return getFloorId();
    }

    public String getName() {
        return getFloorName();
    }

    public void setId(Integer id) {
        setFloorId(id);
    }

    public void setName(String name) {
        setFloorName(name);
    }

    // Not read from the floors reply: set by the screens that rebuild a floor from the session.
    private transient Integer buildingId;

    /**
     * The transient modifier also keeps Gson from writing this value, and writeToParcel leaves it
     * out, so a Floor rebuilt from a parcel has a null building id.
     */
    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Ints are preceded by a presence byte, 0 for null and 1 for a value; a floor with 12 free
     * seats ends with the bytes 1 then 12.
     */
    public Floor(Parcel in) {
        if (in.readByte() == 0) {
            floorId = null;
        } else {
            floorId = in.readInt();
        }
        floorName = in.readString();
        floorPlanAttachment = in.readString();
        if (in.readByte() == 0) {
            availableSeats = null;
        } else {
            availableSeats = in.readInt();
        }
    }

    public static final Creator<Floor> CREATOR = new Creator<Floor>() {
        @Override
        public Floor createFromParcel(Parcel in) {
            return new Floor(in);
        }

        @Override
        public Floor[] newArray(int size) {
            return new Floor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (floorId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(floorId);
        }
        dest.writeString(floorName);
        dest.writeString(floorPlanAttachment);
        if (availableSeats == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(availableSeats);
        }
    }
}
