/*
 * Holds one address record: name, two address lines, city, postcode, phone, and a nested state and
 * country. Gson fills it through the serialized names, and it moves between Android components as
 * a Parcelable. A Parcel stores no field names, so the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Adding or moving a field means changing both
 * methods at the same position.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactAddress implements Parcelable {
    /**
     * This is the static factory the Parcelable contract requires; Android finds it by name to
     * rebuild single addresses and arrays of them.
     */
    public static final Parcelable.Creator<ContactAddress> CREATOR = new Parcelable.Creator<ContactAddress>() {
        @Override
        public ContactAddress createFromParcel(Parcel in) {
            return new ContactAddress(in);
        }

        @Override
        public ContactAddress[] newArray(int size) {
            return new ContactAddress[size];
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

    public ContactAddress(Parcel in) {
        addressId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        zipCode = in.readString();
        phone = in.readString();
        // State and country are rebuilt with their own class loaders so the Parcel can locate each
        // type's CREATOR. A null written for either reads back as null.
        state = in.readParcelable(State.class.getClassLoader());
        country = in.readParcelable(Country.class.getClassLoader());
    }

    @Override
    public int describeContents() {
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
