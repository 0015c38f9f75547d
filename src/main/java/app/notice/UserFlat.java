/*
 * Links a user to a flat, holding the flat and block labels, the residence details and the nested
 * SocietyFlat record, all parsed from JSON by Gson. Every field is parceled. The nested
 * SocietyFlat is written last through writeParcelable, so the constructor must read it last with
 * readParcelable. getFlat is the only getter.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFlat implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("flat")
    private String flat;
    @SerializedName("block")
    private String block;
    @SerializedName("residence_type")
    private String residenceType;
    @SerializedName("ownership")
    private String ownership;
    /**
     * intercom is an int, so an extension with leading zeros is not kept as written, unlike
     * landline, which is held as text.
     */
    @SerializedName("intercom")
    private int intercom;
    @SerializedName("landline")
    private String landline;
    @SerializedName("lives_here")
    private String livesHere;
    @SerializedName("society_flat")
    private SocietyFlat societyFlat;

    public UserFlat(Parcel in) {
        id = in.readInt();
        flat = in.readString();
        block = in.readString();
        residenceType = in.readString();
        ownership = in.readString();
        intercom = in.readInt();
        landline = in.readString();
        livesHere = in.readString();
        // The SocietyFlat class loader lets readParcelable resolve the class name that
        // writeParcelable stored. A null societyFlat comes back as null.
        societyFlat = in.readParcelable(SocietyFlat.class.getClassLoader());
    }

    public static final Creator<UserFlat> CREATOR = new Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel in) {
            return new UserFlat(in);
        }

        @Override
        public UserFlat[] newArray(int size) {
            return new UserFlat[size];
        }
    };

    public String getFlat() {
        return flat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(flat);
        dest.writeString(block);
        dest.writeString(residenceType);
        dest.writeString(ownership);
        dest.writeInt(intercom);
        dest.writeString(landline);
        dest.writeString(livesHere);
        dest.writeParcelable(societyFlat, flags);
    }
}
