/*
 * Holds one wing that Gson fills from the JSON keys id, name and areas, and passes it, with a
 * local enabled flag, through an Android Parcel. Its reader and writer share one order: a presence
 * byte, the optional id, name, the Area list, then enabled.
 */
package app.locations.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Wing implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("areas")
    private List<Area> areas;

    /**
     * Has no SerializedName key; in a Parcel it is one byte, 1 for true and 0 for false.
     */
    public boolean enabled;

    public Wing(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        // Each Area is rebuilt through Area.CREATOR, which in turn reads that area's floors.
        areas = in.createTypedArrayList(Area.CREATOR);
        enabled = in.readByte() != 0;
    }

    public static final Creator<Wing> CREATOR = new Creator<Wing>() {
        @Override
        public Wing createFromParcel(Parcel in) {
            return new Wing(in);
        }

        @Override
        public Wing[] newArray(int size) {
            return new Wing[size];
        }
    };

    public List<Area> getAreas() {
        return areas;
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
        dest.writeTypedList(areas);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
