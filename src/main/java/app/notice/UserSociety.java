/*
 * Ties a user to a society, holding the membership status and the nested User, Society and
 * UserFlat records parsed from JSON by Gson. It is carried inside Notice's parcel. It writes its
 * own scalar fields first and then its three nested records with writeParcelable, so the
 * constructor must read them in the same order: user, then society, then user flat. Getters expose
 * the id, the user and the user flat.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSociety implements Parcelable {
    @SerializedName("id")
    private int id;
    /**
     * idSociety is kept as a string here, while Society and Notice hold their society ids as ints.
     */
    @SerializedName("id_society")
    private String idSociety;
    @SerializedName("approve")
    private boolean approve;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("is_primary")
    private int isPrimary;
    @SerializedName("display_view")
    private String displayView;
    @SerializedName("status")
    private String status;
    @SerializedName("user")
    private User user;
    @SerializedName("society")
    private Society society;
    @SerializedName("user_flat")
    private UserFlat userFlat;

    public UserSociety(Parcel in) {
        id = in.readInt();
        idSociety = in.readString();
        // approve is stored as a single byte, 1 for true and 0 for false.
        approve = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        isPrimary = in.readInt();
        displayView = in.readString();
        status = in.readString();
        // A null user, society or userFlat is written as a null class name and read back as null,
        // so the getters for user and userFlat can return null.
        user = in.readParcelable(User.class.getClassLoader());
        society = in.readParcelable(Society.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
    }

    public static final Creator<UserSociety> CREATOR = new Creator<UserSociety>() {
        @Override
        public UserSociety createFromParcel(Parcel in) {
            return new UserSociety(in);
        }

        @Override
        public UserSociety[] newArray(int size) {
            return new UserSociety[size];
        }
    };

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public UserFlat getUserFlat() {
        return userFlat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(idSociety);
        dest.writeByte((byte) (approve ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(isPrimary);
        dest.writeString(displayView);
        dest.writeString(status);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userFlat, flags);
    }
}
