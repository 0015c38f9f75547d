/*
 * Holds a user's profile summary from JSON using boxed Integer and Boolean fields, so a missing
 * JSON value can stay null, and carries it through a Parcel without losing that null.
 * writeToParcel and the Parcel constructor walk the eight fields in declaration order with
 * matching encodings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Carries the same first eight fields as LockUserPermission and uses the same presence-byte and
 * three-state encodings for them.
 */
public class UserSummary implements Parcelable {

    @SerializedName("id")
    private Integer profileId;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("account_id")
    private Integer accountId;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("active")
    private Boolean active;

    @SerializedName("status")
    private String status;

    @SerializedName("unit_id")
    private String unitId;

    @SerializedName("department_id")
    private String departmentId;

    public UserSummary(Parcel in) {
        // Presence byte: 0 means null with no int following, and any other value means an int
        // follows. For a profileId of 42 the stream is byte 1 then int 42; for null it is just
        // byte 0.
        if (in.readByte() == 0) {
            profileId = null;
        } else {
            profileId = in.readInt();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            accountId = null;
        } else {
            accountId = in.readInt();
        }
        userType = in.readString();
        byte tmpActive = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, normally
        // 2, gives false.
        active = tmpActive == 0 ? null : tmpActive == 1;
        status = in.readString();
        unitId = in.readString();
        departmentId = in.readString();
    }

    public static final Creator<UserSummary> CREATOR = new Creator<UserSummary>() {
        @Override
        public UserSummary createFromParcel(Parcel in) {
            return new UserSummary(in);
        }

        @Override
        public UserSummary[] newArray(int size) {
            return new UserSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (profileId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(profileId);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        if (accountId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(accountId);
        }
        dest.writeString(userType);
        // Encodes active as 0 for null, 1 for true and 2 for false; writing false as 0 would make
        // it read back as null.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeString(status);
        dest.writeString(unitId);
        dest.writeString(departmentId);
    }
}
