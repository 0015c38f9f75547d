/*
 * Describes one residence of a user, combining plain JSON values with nested address, society,
 * membership and flat objects, and moves the whole tree through a Parcel. writeToParcel writes the
 * eleven scalar values first and then the four nested objects, and the Parcel constructor reads
 * them back in that same order. buildingNumber is typed Object and is not parceled, so it is null
 * after unparceling.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Residence implements Parcelable {

    @SerializedName("id")
    private int residenceId;

    @SerializedName("id_user")
    private int idUser;

    @SerializedName("residence_type")
    private String residenceType;

    @SerializedName("society_id")
    private int societyId;

    @SerializedName("flat")
    private String flat;

    @SerializedName("block")
    private String block;

    @SerializedName("ownership")
    private String ownership;

    @SerializedName("landline")
    private String landline;

    @SerializedName("address_id")
    private int addressId;

    @SerializedName("lives_here")
    private String livesHere;

    @SerializedName("intercom")
    private String intercom;

    @SerializedName("building_number")
    private Object buildingNumber;

    @SerializedName("address")
    private ContactAddress address;

    @SerializedName("society")
    private BuildingAddress society;

    @SerializedName("user_society")
    private SocietyMember userSociety;

    @SerializedName("society_flat")
    private Flat societyFlat;

    public Residence(Parcel in) {
        residenceId = in.readInt();
        idUser = in.readInt();
        residenceType = in.readString();
        societyId = in.readInt();
        flat = in.readString();
        block = in.readString();
        ownership = in.readString();
        landline = in.readString();
        addressId = in.readInt();
        livesHere = in.readString();
        intercom = in.readString();
        // Each nested object is read with its own class's loader so Android can find the class
        // named in the stream; a null written by writeParcelable reads back as null here.
        address = in.readParcelable(ContactAddress.class.getClassLoader());
        society = in.readParcelable(BuildingAddress.class.getClassLoader());
        userSociety = in.readParcelable(SocietyMember.class.getClassLoader());
        societyFlat = in.readParcelable(Flat.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a Residence, including its nested objects, and allocate Residence
     * arrays.
     */
    public static final Creator<Residence> CREATOR = new Creator<Residence>() {
        @Override
        public Residence createFromParcel(Parcel in) {
            return new Residence(in);
        }

        @Override
        public Residence[] newArray(int size) {
            return new Residence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(residenceId);
        dest.writeInt(idUser);
        dest.writeString(residenceType);
        dest.writeInt(societyId);
        dest.writeString(flat);
        dest.writeString(block);
        dest.writeString(ownership);
        dest.writeString(landline);
        dest.writeInt(addressId);
        dest.writeString(livesHere);
        dest.writeString(intercom);
        // writeParcelable records each nested object's class name before its data, so each nested
        // class handles its own field order; these four writes must stay in the same order as the
        // reads in the constructor.
        dest.writeParcelable(address, flags);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userSociety, flags);
        dest.writeParcelable(societyFlat, flags);
    }
}
