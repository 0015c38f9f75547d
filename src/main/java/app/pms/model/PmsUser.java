package app.pms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A site user from pms_users.json, listed as a ticket assignee. selected is the filter selection;
 * it is not sent by the server and is not parcelled. Parcel layout: presence byte and id, then
 * firstname, then lastname.
 */
public class PmsUser implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    public boolean selected = false;

    public PmsUser(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        firstName = in.readString();
        lastName = in.readString();
    }

    public static final Creator<PmsUser> CREATOR = new Creator<PmsUser>() {
        @Override
        public PmsUser createFromParcel(Parcel in) {
            return new PmsUser(in);
        }

        @Override
        public PmsUser[] newArray(int size) {
            return new PmsUser[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(firstName);
        dest.writeString(lastName);
    }
}
