/*
 * Holds one postal address record: name, two address lines, city, postcode, phone, and a nested
 * state and country. Gson fills it through the serialized names, and UserProfile carries a list of
 * these through its parcel using this class's CREATOR. Field order is the whole parcel format: the
 * Parcel constructor must read in exactly the sequence writeToParcel writes. A field added or
 * moved in one method needs the same change in the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostalAddress implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays, and
     * createTypedArrayList in UserProfile relies on it.
     */
    public static final Parcelable.Creator<PostalAddress> CREATOR = new Parcelable.Creator<PostalAddress>() {
        @Override
        public PostalAddress createFromParcel(Parcel in) {
            return new PostalAddress(in);
        }

        @Override
        public PostalAddress[] newArray(int size) {
            return new PostalAddress[size];
        }
    };
    @SerializedName("id")
    private int addressId;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("address1")
    private String addressLine1;

    @SerializedName("address2")
    private String addressLine2;

    @SerializedName("city")
    private String city;

    @SerializedName("zipcode")
    private String zipCode;

    @SerializedName("phone")
    private String phone;

    @SerializedName("state")
    private State state;

    @SerializedName("country")
    private Country country;

    public PostalAddress(Parcel in) {
        addressId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        zipCode = in.readString();
        phone = in.readString();
        state = in.readParcelable(State.class.getClassLoader());
        country = in.readParcelable(Country.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(zipCode);
        dest.writeString(phone);
        dest.writeParcelable(state, flags);
        dest.writeParcelable(country, flags);
    }
}
