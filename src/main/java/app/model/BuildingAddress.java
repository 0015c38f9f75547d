/*
 * Holds one building's address as delivered in JSON, with each field bound to its key by
 * SerializedName, and lets Android copy it between components as a Parcel. The Parcel constructor
 * and writeToParcel are a matched pair: writeToParcel emits eleven values in a fixed sequence and
 * the constructor reads them back in that same sequence, so both must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class representing details about a building or society
 */

public class BuildingAddress implements Parcelable {

    @SerializedName("id")
    private int buildingId;

    @SerializedName("building_name")
    private String buildingName;

    @SerializedName("url")
    private String url;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("area")
    private String area;

    @SerializedName("postcode")
    private int postcode;

    @SerializedName("city")
    private String city;

    @SerializedName("state_id")
    private int stateId;

    @SerializedName("state")
    private String state = null;

    @SerializedName("country")
    private String country = null;

    @SerializedName("latitude")
    private Object latitude;

    @SerializedName("longitude")
    private Object longitude;

    /**
     * Reads in the sequence writeToParcel wrote, which differs from declaration order because
     * state and country come before stateId. Latitude and longitude are not in the stream, so they
     * stay null after unparceling.
     */
    public BuildingAddress(Parcel in) {
        buildingId = in.readInt();
        buildingName = in.readString();
        url = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        area = in.readString();
        postcode = in.readInt();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        stateId = in.readInt();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<BuildingAddress> CREATOR = new Creator<BuildingAddress>() {
        @Override
        public BuildingAddress createFromParcel(Parcel in) {
            return new BuildingAddress(in);
        }

        @Override
        public BuildingAddress[] newArray(int size) {
            return new BuildingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three ints and eight strings; adding a write here without the same read at the
        // same position in the constructor shifts every later value.
        dest.writeInt(buildingId);
        dest.writeString(buildingName);
        dest.writeString(url);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(area);
        dest.writeInt(postcode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeInt(stateId);
    }
}
