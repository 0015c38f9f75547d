/*
 * Holds one floor that Gson fills from the JSON keys id, name and rooms, and passes it, with a
 * local enabled flag, through an Android Parcel. Reading and writing follow one order: a presence
 * byte, the optional id, name, the Room list, then enabled as one byte.
 */
package app.locations.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Floor implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("rooms")
    private List<Room> rooms = null;

    public boolean enabled;

    public Floor(Parcel in) {
        // A zero presence byte restores a null id without reading an int; any other value means
        // writeToParcel wrote one.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        rooms = in.createTypedArrayList(Room.CREATOR);
        enabled = in.readByte() != 0;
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

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        // Pairs with createTypedArrayList(Room.CREATOR) in the constructor; a null list comes back
        // as null.
        dest.writeTypedList(rooms);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
