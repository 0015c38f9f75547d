/*
 * Gson fills all fourteen fields from the profile JSON keys, and the Parcel form keeps every one
 * of them in a fixed order: three nullable ids, userType, active, seven strings, then two more
 * nullable ids. The Parcel constructor and writeToParcel walk that order step for step, so a field
 * added to one must go in the same place in the other. Only some fields have getters; profileId,
 * userId, accountId, userType, unitId and departmentId have none but are still parcelled, so a
 * round trip keeps them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Profile record whose ids are nullable Integers. Each one is parcelled with a presence byte in
 * front so that null survives the round trip.
 */
public class LockUserPermission implements Parcelable {

    /**
     * The JSON "id" key lands in profileId; it is the first value in the Parcel form.
     */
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

    @SerializedName("company_logo_url")
    private String companyLogoUrl;

    @SerializedName("building_name")
    private String buildingName;

    @SerializedName("floor_name")
    private String floorName;

    @SerializedName("floor_plan_attachment")
    private String floorPlanAttachment;

    @SerializedName("building_id")
    private Integer buildingId;

    @SerializedName("floor_id")
    private Integer floorId;

    public LockUserPermission(Parcel in) {
        // Presence byte: 0 means null and no int follows, and any other value means an int
        // follows. Each read block here pairs with a write block in writeToParcel, in the same
        // order.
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
        // userType sits between the third id and active, the same place writeToParcel puts it.
        userType = in.readString();
        // active is a three-state byte: 0 is null, 1 is true and 2 is false. Any byte other than 0
        // or 1 also decodes as false.
        byte tmpActive = in.readByte();
        active = tmpActive == 0 ? null : tmpActive == 1;
        // Seven strings follow in a row, status through floorPlanAttachment; a string written as
        // null is read back as null, so these need no presence byte.
        status = in.readString();
        unitId = in.readString();
        departmentId = in.readString();
        companyLogoUrl = in.readString();
        buildingName = in.readString();
        floorName = in.readString();
        floorPlanAttachment = in.readString();
        // The last two ids use the same presence byte: a buildingId of 12 goes as byte 1 then int
        // 12, and a null floorId as byte 0 alone.
        if (in.readByte() == 0) {
            buildingId = null;
        } else {
            buildingId = in.readInt();
        }
        if (in.readByte() == 0) {
            floorId = null;
        } else {
            floorId = in.readInt();
        }
    }

    public static final Creator<LockUserPermission> CREATOR = new Creator<LockUserPermission>() {
        @Override
        public LockUserPermission createFromParcel(Parcel in) {
            return new LockUserPermission(in);
        }

        @Override
        public LockUserPermission[] newArray(int size) {
            return new LockUserPermission[size];
        }
    };

    /**
     * Null when the JSON lacked "active" or gave null, so a caller that unboxes it straight into a
     * boolean throws on such a record.
     */
    public Boolean getActive() {
        return active;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorPlanAttachment() {
        return floorPlanAttachment;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirror of the constructor's reads; the Integer is unboxed by writeInt only in the else
        // branch, so a null id never throws here.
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
        // Encodes active as 0 for null, 1 for true and 2 for false, matching the decoding in the
        // constructor.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeString(status);
        dest.writeString(unitId);
        dest.writeString(departmentId);
        dest.writeString(companyLogoUrl);
        dest.writeString(buildingName);
        dest.writeString(floorName);
        dest.writeString(floorPlanAttachment);
        if (buildingId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(buildingId);
        }
        if (floorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(floorId);
        }
    }

    /**
     * Nothing in the Parcel form is a file descriptor, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
