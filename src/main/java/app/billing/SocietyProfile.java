/*
 * Holds a society's profile as Gson maps it from JSON: an int id followed by fourteen strings for
 * title, address, registration, tax, contact and bank details. Invoice embeds one as its invoice
 * address and rebuilds it with readParcelable through CREATOR. The Parcel constructor and
 * writeToParcel must keep the same field order. Only the address and the building name have
 * getters.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyProfile implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("building_name")
    private String buildingName;

    @SerializedName("address")
    private String address;

    @SerializedName("registration_number")
    private String registrationNumber;

    /**
     * Like every other string here, this stays null when the key is absent, and writeString
     * carries that null through the parcel.
     */
    @SerializedName("gst_number")
    private String gstNumber;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("fax")
    private String fax;

    @SerializedName("pan_number")
    private String panNumber;

    @SerializedName("account_name")
    private String accountName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("bank_branch_name")
    private String bankBranchName;

    @SerializedName("ifsc_code")
    private String ifscCode;

    @SerializedName("state_code")
    private String stateCode;

    /**
     * Reads the id and then the fourteen strings in the same order that writeToParcel writes them.
     */
    public SocietyProfile(Parcel in) {
        id = in.readInt();
        title = in.readString();
        buildingName = in.readString();
        address = in.readString();
        registrationNumber = in.readString();
        gstNumber = in.readString();
        phone = in.readString();
        email = in.readString();
        fax = in.readString();
        panNumber = in.readString();
        accountName = in.readString();
        accountNumber = in.readString();
        bankBranchName = in.readString();
        ifscCode = in.readString();
        stateCode = in.readString();
    }

    /**
     * Invoice reaches this through readParcelable, using this class's class loader.
     */
    public static final Creator<SocietyProfile> CREATOR = new Creator<SocietyProfile>() {
        @Override
        public SocietyProfile createFromParcel(Parcel in) {
            return new SocietyProfile(in);
        }

        @Override
        public SocietyProfile[] newArray(int size) {
            return new SocietyProfile[size];
        }
    };

    /**
     * Returns the address text as received, or null if the JSON had no address key.
     */
    public String getAddress() {
        return address;
    }

    public String getBuildingName() {
        return buildingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(buildingName);
        dest.writeString(address);
        dest.writeString(registrationNumber);
        dest.writeString(gstNumber);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(fax);
        dest.writeString(panNumber);
        dest.writeString(accountName);
        dest.writeString(accountNumber);
        dest.writeString(bankBranchName);
        dest.writeString(ifscCode);
        dest.writeString(stateCode);
    }
}
