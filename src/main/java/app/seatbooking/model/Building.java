/*
 * Describes a building as Gson reads it from a reply: id, name, four flags saying whether it has
 * wings, floors, areas and rooms, and a count of free seats. The class is Parcelable, so the
 * Parcel constructor must read the fields in the order writeToParcel writes them: id, name, the
 * four flags, then the seat count. getId, getName, setId and setName only forward to the
 * building-specific accessors, so both sets of names read and change the same two fields.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Building implements Parcelable {

    /**
     * Lets callers build a building by hand through the setters; the flags and the seat count stay
     * null.
     */
    public Building() {
    }

    public Building(Parcel in) {

        // A flag byte comes before each Integer: 0 means null with nothing following, and 1 means
        // an int follows.
        if (in.readByte() == 0) {
            buildingId = null;
        } else {
            buildingId = in.readInt();
        }

        buildingName = in.readString();

        // Nullable booleans are stored as 0 = null, 1 = true, 2 = false
        byte tmpHasWing = in.readByte();
        hasWing = tmpHasWing == 0 ? null : tmpHasWing == 1;

        byte tmpHasFloor = in.readByte();
        hasFloor = tmpHasFloor == 0 ? null : tmpHasFloor == 1;

        byte tmpHasArea = in.readByte();
        hasArea = tmpHasArea == 0 ? null : tmpHasArea == 1;

        byte tmpHasRoom = in.readByte();
        hasRoom = tmpHasRoom == 0 ? null : tmpHasRoom == 1;

        if (in.readByte() == 0) {
            this.availableSeats = null;
        } else {
            this.availableSeats = in.readInt();
        }
    }

    public static final Creator<Building> CREATOR = new Creator<Building>() {
        @Override
        public Building createFromParcel(Parcel in) {
            return new Building(in);
        }

        @Override
        public Building[] newArray(int size) {
            return new Building[size];
        }
    };

    public Integer getAvailableSeats() {
        return availableSeats;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getId() {
        return getBuildingId();
    }

    public String getName() {
        return getBuildingName();
    }

    public void setId(Integer id) {
        setBuildingId(id);
    }

    public void setName(String name) {
        setBuildingName(name);
    }

    @SerializedName("id")
    private Integer buildingId;

    @SerializedName("name")
    private String buildingName;

    @SerializedName("has_wing")
    private Boolean hasWing;

    @SerializedName("has_floor")
    private Boolean hasFloor;

    @SerializedName("has_area")
    private Boolean hasArea;

    @SerializedName("has_room")
    private Boolean hasRoom;

    @SerializedName("available_seats")
    private Integer availableSeats;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag is reduced to one byte. For example, hasWing false is written as 2, which the
     * constructor reads back as false because 2 is not 1, while a null flag is written as 0 and
     * stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (buildingId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(buildingId);
        }

        dest.writeString(buildingName);
        dest.writeByte((byte) (hasWing == null ? 0 : hasWing ? 1 : 2));
        dest.writeByte((byte) (hasFloor == null ? 0 : hasFloor ? 1 : 2));
        dest.writeByte((byte) (hasArea == null ? 0 : hasArea ? 1 : 2));
        dest.writeByte((byte) (hasRoom == null ? 0 : hasRoom ? 1 : 2));

        if (availableSeats == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(availableSeats);
        }
    }
}
