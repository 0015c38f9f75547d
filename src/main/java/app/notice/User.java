/*
 * Gson fills id, firstName and lastName from "id", "firstname" and "lastname"; the Parcel form is
 * the id as an int, then the two names as strings, read back in that same order. Only the names
 * have getters.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member as the member lists (UserSociety, notices) carry it: id and name.
 */
public class User implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;

    /**
     * Reads in writeToParcel's order: id, firstName, lastName.
     */
    public User(Parcel in) {
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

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
        // A change to this order has to be made in the Parcel constructor too, or the two names
        // come back swapped.
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
    }
}
