/*
 * Holds one building that Gson fills from the JSON keys id, name and wings, and passes it, with a
 * local enabled flag, through an Android Parcel. The Parcel constructor reads exactly what
 * writeToParcel writes, in this order: a presence byte, the optional id, name, the Wing list, then
 * enabled.
 */
package app.locations.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Building implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("wings")
    private List<Wing> wings;

    public boolean enabled;

    public Building(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        // Each Wing is rebuilt by Wing.CREATOR, so any change to Wing's field order must be
        // mirrored in both its reader and its writer.
        wings = in.createTypedArrayList(Wing.CREATOR);
        enabled = in.readByte() != 0;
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

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Wing> getWings() {
        return wings;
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
        dest.writeTypedList(wings);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
