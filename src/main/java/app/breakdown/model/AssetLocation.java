package app.breakdown.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.h.d.u.b_2;

/**
 * The six location strings are parcelled in a fixed order: site, building, wing, area, floor,
 * room. The constructor and writeToParcel must keep this order in step.
 */
public class AssetLocation implements Parcelable {

    @b_2("site")
    private String site;
    @b_2("building")
    private String building;
    @b_2("wing")
    private String wing;
    @b_2("area")
    private String area;
    @b_2("floor")
    private String floor;
    @b_2("room")
    private String room;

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
        dest.writeString(site);
        dest.writeString(building);
        dest.writeString(wing);
        dest.writeString(area);
        dest.writeString(floor);
        dest.writeString(room);
    }
}
