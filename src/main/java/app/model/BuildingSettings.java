/*
 * Holds a building's additional settings as read from JSON, including the vcall and osr values,
 * and carries them across Android components as a Parcel. writeToParcel writes ten values in
 * declaration order and the Parcel constructor reads them back in that exact order, so a change to
 * one must be mirrored in the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class related to additional details about a building
 */

public class BuildingSettings implements Parcelable {
    @SerializedName("id")
    private int buildingId;

    @SerializedName("building_name")
    private String buildingName;

    @SerializedName("builder_id")
    private int builderId;

    /**
     * Kept as an int rather than a boolean, so it is parceled with writeInt and keeps whatever
     * number the JSON held.
     */
    @SerializedName("vcall_enabled")
    private int vcallEnabled;

    @SerializedName("vcall_token")
    private String vcallToken;

    @SerializedName("vcall_vendor_key")
    private String vcallVendorKey;

    @SerializedName("vcall_sign_key")
    private String vcallSignKey;

    @SerializedName("osr_subscription")
    private String osrSubscription;

    @SerializedName("url")
    private String url;

    @SerializedName("society_osr_disclaimer")
    private String societyOsrDisclaimer;

    public BuildingSettings(Parcel in) {
        buildingId = in.readInt();
        buildingName = in.readString();
        builderId = in.readInt();
        vcallEnabled = in.readInt();
        vcallToken = in.readString();
        vcallVendorKey = in.readString();
        vcallSignKey = in.readString();
        osrSubscription = in.readString();
        url = in.readString();
        societyOsrDisclaimer = in.readString();
    }

    /**
     * Lets Android recreate instances from a Parcel and build arrays of this type.
     */
    public static final Creator<BuildingSettings> CREATOR = new Creator<BuildingSettings>() {
        @Override
        public BuildingSettings createFromParcel(Parcel in) {
            return new BuildingSettings(in);
        }

        @Override
        public BuildingSettings[] newArray(int size) {
            return new BuildingSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three ints and seven strings; a string field that is null is written as null and
        // reads back as null.
        dest.writeInt(buildingId);
        dest.writeString(buildingName);
        dest.writeInt(builderId);
        dest.writeInt(vcallEnabled);
        dest.writeString(vcallToken);
        dest.writeString(vcallVendorKey);
        dest.writeString(vcallSignKey);
        dest.writeString(osrSubscription);
        dest.writeString(url);
        dest.writeString(societyOsrDisclaimer);
    }
}
