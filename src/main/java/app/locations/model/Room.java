/*
 * Holds one room, the leaf of the location tree, filled by Gson from the keys id and name, with a
 * local enabled flag. The Parcel constructor reads back writeToParcel's order: a presence byte,
 * the optional id, name, then enabled.
 */
package app.locations.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Room implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public boolean enabled;

    public Room(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        enabled = in.readByte() != 0;
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as a single 0 byte with no int after it; id 12 becomes 1 followed
        // by 12.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
