package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import d.h.d.u.b_2;

/**
 * latitude and longitude are not written to the parcel and are null after a round trip.
 */
public class Society implements Parcelable {
    @b_2("id")
    private int id;
    @b_2("building_name")
    private String buildingName;
    @b_2("url")
    private String url;
    @b_2("address1")
    private String address1;
    @b_2("address2")
    private String address2;
    @b_2("area")
    private String area;
    @b_2("postcode")
    private int postcode;
    @b_2("city")
    private String city;
    @b_2("state")
    private String state;
    @b_2("country")
    private String country;
    @b_2("vcall_enabled")
    private int vcallEnabled;
    @b_2("vcall_token")
    private String vcallToken;
    @b_2("vcall_vendor_key")
    private String vcallVendorKey;
    @b_2("vcall_sign_key")
    private String vcallSignKey;
    @b_2("project_type")
    private String projectType;
    @b_2("latitude")
    private Object latitude;
    @b_2("longitude")
    private Object longitude;

    /**
     * The read order mirrors writeToParcel: id, five strings through area, postcode, city, state,
     * country, vcallEnabled, the three vcall strings, projectType.
     */
    public Society(Parcel in) {
        id = in.readInt();
        buildingName = in.readString();
        url = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        area = in.readString();
        // postcode is held as an int, so it cannot keep a leading zero.
        postcode = in.readInt();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        // vcallEnabled is an int flag, not a boolean, and travels as four bytes.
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
        return this.hashCode();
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
