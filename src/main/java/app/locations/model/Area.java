/*
 * Holds one area that Gson fills from the JSON keys id, name and floors, and carries it, with a
 * local enabled flag, through an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same order: a presence byte, the id if present, name, the Floor list, then enabled as
 * one byte.
 */
package app.locations.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Area implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("floors")
    private List<Floor> floors = null;

    public boolean enabled;

    public Area(Parcel in) {
        // Byte 0 means writeToParcel saw a null id and wrote no int after it; any other byte means
        // an int follows, so id 7 travels as 1 then 7.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        floors = in.createTypedArrayList(Floor.CREATOR);
        enabled = in.readByte() != 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    public List<Floor> getFloors() {
        return floors;
    }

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
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeTypedList(floors);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
