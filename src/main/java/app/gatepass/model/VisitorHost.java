/*
 * One host of a visit, holding an id, an approval value, a user id, a name, a mobile number and a
 * status. Gson maps it from JSON, and it is parcelled inside GuestPass's host list. The three
 * Integer fields go through the parcel as a presence byte plus an optional int, and the three
 * strings follow. Both sides use the order id, approve, userId, name, mobile, status.
 */
package app.gatepass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VisitorHost implements Parcelable {

    /**
     * These four fields are Object, so Gson accepts any JSON type for them.
     */
    @SerializedName("user_society_id")
    private Object userSocietyId;

    @SerializedName("flat_name")
    private Object flatName;

    @SerializedName("block_name")
    private Object blockName;

    @SerializedName("ivr_call_enabled")
    private Object ivrCallEnabled;

    @SerializedName("approve")
    private Integer approve;

    @SerializedName(value = "id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("status")
    private String status;

    /**
     * The read order here is id, approve, userId, which differs from the field declaration order
     * above. It must match writeToParcel, not the declarations.
     */
    public VisitorHost(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            approve = null;
        } else {
            approve = in.readInt();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        name = in.readString();
        mobile = in.readString();
        status = in.readString();
    }

    /**
     * May return null when the JSON lacked approve or the parcel flag was 0. Unboxing it to an int
     * without a null check would throw.
     */
    public Integer getApprove() {
        return approve;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (approve == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(approve);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(status);
    }

    public static final Creator<VisitorHost> CREATOR = new Creator<VisitorHost>() {
        @Override
        public VisitorHost createFromParcel(Parcel in) {
            return new VisitorHost(in);
        }

        @Override
        public VisitorHost[] newArray(int size) {
            return new VisitorHost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
