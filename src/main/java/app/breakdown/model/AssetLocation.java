/*
 * Holds the six text parts of an asset's location, from site down to room, as given under Asset's
 * "location" key, and carries them through a Parcel. writeToParcel and the Parcel constructor both
 * use the order site, building, wing, area, floor, room. Because every field is a String, swapping
 * two reads or two writes on only one side would put values into the wrong fields without any
 * error.
 */
package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AssetLocation implements Parcelable {

    @SerializedName("site")
    private String site;
    @SerializedName("building")
    private String building;
    @SerializedName("wing")
    private String wing;
    @SerializedName("area")
    private String area;
    @SerializedName("floor")
    private String floor;
    @SerializedName("room")
    private String room;

    /**
     * Each readString consumes the next string in sequence, so this order must mirror
     * writeToParcel.
     */
    public AssetLocation(Parcel in) {
        site = in.readString();
        building = in.readString();
        wing = in.readString();
        area = in.readString();
        floor = in.readString();
        room = in.readString();
    }

    public static final Creator<AssetLocation> CREATOR = new Creator<AssetLocation>() {
        @Override
        public AssetLocation createFromParcel(Parcel in) {
            return new AssetLocation(in);
        }

        @Override
        public AssetLocation[] newArray(int size) {
            return new AssetLocation[size];
        }
    };

    public String getArea() {
        return area;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoom() {
        return room;
    }

    public String getSite() {
        return site;
    }

    public String getWing() {
        return wing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and reads back as null, so missing parts survive the
        // round trip.
        dest.writeString(site);
        dest.writeString(building);
        dest.writeString(wing);
        dest.writeString(area);
        dest.writeString(floor);
        dest.writeString(room);
    }
}
