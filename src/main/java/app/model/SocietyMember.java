/*
 * Holds a society membership that Gson maps from JSON and that can travel through a Parcel. The
 * Parcel constructor and writeToParcel handle the same seven fields in the same order, regardless
 * of where the fields are declared. The class has no getters, so values are reachable only through
 * the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyMember implements Parcelable {

    public SocietyMember(Parcel in) {
        id = in.readInt();
        societyId = in.readString();
        // A byte that is 1 for true. Any nonzero byte reads as true.
        approved = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        primary = in.readInt();
        status = in.readString();
    }

    public static final Creator<SocietyMember> CREATOR = new Creator<SocietyMember>() {
        @Override
        public SocietyMember createFromParcel(Parcel in) {
            return new SocietyMember(in);
        }

        @Override
        public SocietyMember[] newArray(int size) {
            return new SocietyMember[size];
        }
    };

    @SerializedName("id")
    private int id;

    /**
     * Held as a String, so it is parceled with writeString rather than writeInt.
     */
    @SerializedName("id_society")
    private String societyId;

    @SerializedName("approve")
    private boolean approved;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Kept as an int rather than a boolean, and written and read with writeInt and readInt.
     */
    @SerializedName("is_primary")
    private int primary;

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("status")
    private String status;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(societyId);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(primary);
        dest.writeString(status);
    }
}
