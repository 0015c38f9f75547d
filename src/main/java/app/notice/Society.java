/*
 * Holds a society's profile, its address and its video call settings as parsed from JSON by Gson,
 * and travels inside UserSociety's parcel through writeParcelable. The constructor reads fields in
 * the same order writeToParcel writes them. latitude and longitude are typed Object so Gson
 * accepts any JSON type for them. They are not parceled, so a rebuilt Society holds null for both.
 * The class declares no getters.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Society implements Parcelable {
    @SerializedName("id")
    private int id;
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
    /**
     * postcode is held as an int, so leading zeros in the source value are not kept.
     */
    @SerializedName("postcode")
    private int postcode;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    /**
     * vcallEnabled is an int flag, parceled as an int. The three vcall strings after it are
     * written and read in the order token, vendor key, sign key.
     */
    @SerializedName("vcall_enabled")
    private int vcallEnabled;
    @SerializedName("vcall_token")
    private String vcallToken;
    @SerializedName("vcall_vendor_key")
    private String vcallVendorKey;
    @SerializedName("vcall_sign_key")
    private String vcallSignKey;
    @SerializedName("project_type")
    private String projectType;
    @SerializedName("latitude")
    private Object latitude;
    @SerializedName("longitude")
    private Object longitude;

    public Society(Parcel in) {
        id = in.readInt();
        buildingName = in.readString();
        url = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        area = in.readString();
        postcode = in.readInt();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        vcallEnabled = in.readInt();
        vcallToken = in.readString();
        vcallVendorKey = in.readString();
        vcallSignKey = in.readString();
        projectType = in.readString();
    }

    public static final Creator<Society> CREATOR = new Creator<Society>() {
        @Override
        public Society createFromParcel(Parcel in) {
            return new Society(in);
        }

        @Override
        public Society[] newArray(int size) {
            return new Society[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(buildingName);
        dest.writeString(url);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(area);
        dest.writeInt(postcode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeInt(vcallEnabled);
        dest.writeString(vcallToken);
        dest.writeString(vcallVendorKey);
        dest.writeString(vcallSignKey);
        dest.writeString(projectType);
    }
}
