/*
 * Describes one seat approval request as Gson reads it: the ids of the request and the user, the
 * seat configuration, a date, a status, created and updated times, a seat category, and three
 * approver fields typed as Object. It is Parcelable, but the parcel carries only the request id,
 * user id, status, seat configuration id, date, created and updated times, and seat category. The
 * three Object fields are not written, so a copy rebuilt from a parcel has them null.
 */
package app.seatbooking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatApprovalRequest implements Parcelable {

    /**
     * Used to build a request by hand; the setters cover created time, category, configuration id
     * and status, while the date, the ids and the approver fields stay null.
     */
    public SeatApprovalRequest() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public String getSeatCategory() {
        return seatCategory;
    }

    public Integer getSeatConfigurationId() {
        return seatConfigurationId;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSeatCategory(String seatCategory) {
        this.seatCategory = seatCategory;
    }

    public void setSeatConfigurationId(Integer seatConfigurationId) {
        this.seatConfigurationId = seatConfigurationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("id")
    private Integer approvalId;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("approved_by_id")
    private Object approvedById;

    @SerializedName("approved_by_full_name")
    private Object approvedByFullName;

    @SerializedName("approved_at")
    private Object approvedAt;

    @SerializedName("seat_configuration_id")
    private Integer seatConfigurationId;

    @SerializedName("date")
    private String date;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("seat_category")
    private String seatCategory;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is approval id, user id, status, configuration id, then the four strings. The
     * Parcel constructor reads in this same order, so any field added must go into both methods at
     * the same place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        if (approvalId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(approvalId);
        }

        if (userId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(userId);
        }

        parcel.writeString(status);

        if (seatConfigurationId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(seatConfigurationId);
        }

        parcel.writeString(date);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(seatCategory);
    }

    /**
     * Each nullable Integer is read as a flag byte and then, only when the flag is not 0, an int.
     * Reading an int after a 0 flag would shift every later field.
     */
    public SeatApprovalRequest(Parcel in) {
        if (in.readByte() == 0) {
            approvalId = null;
        } else {
            approvalId = in.readInt();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        status = in.readString();
        if (in.readByte() == 0) {
            seatConfigurationId = null;
        } else {
            seatConfigurationId = in.readInt();
        }
        date = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        seatCategory = in.readString();
    }

    public static final Creator<SeatApprovalRequest> CREATOR = new Creator<SeatApprovalRequest>() {
        @Override
        public SeatApprovalRequest createFromParcel(Parcel in) {
            return new SeatApprovalRequest(in);
        }

        @Override
        public SeatApprovalRequest[] newArray(int size) {
            return new SeatApprovalRequest[size];
        }
    };
}
