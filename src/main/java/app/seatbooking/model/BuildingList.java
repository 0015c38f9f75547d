/*
 * Holds the buildings list and a numeric code that Gson reads from a reply, and carries both
 * through a Parcel. The list goes first, with each Building rebuilt by its own CREATOR, then the
 * code behind a presence byte; the constructor and writeToParcel must keep that order.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuildingList implements Parcelable {

    public BuildingList(Parcel in) {
        this.buildings = in.createTypedArrayList(Building.CREATOR);
        if (in.readByte() == 0) {
            this.code = null;
        } else {
            this.code = in.readInt();
        }
    }

    public List<Building> getBuildings() {
        return buildings;
    }

    @SerializedName("buildings")
    private List<Building> buildings = null;

    @SerializedName("code")
    private Integer code;

    public static final Creator<BuildingList> CREATOR = new Creator<BuildingList>() {
        @Override
        public BuildingList createFromParcel(Parcel in) {
            return new BuildingList(in);
        }

        @Override
        public BuildingList[] newArray(int size) {
            return new BuildingList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(buildings);
        // A null code writes only the 0 byte, so the constructor must check that byte before
        // reading an int.
        if (code == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(code);
        }
    }
}
