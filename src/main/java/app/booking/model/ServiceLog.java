/*
 * Holds one service log entry mapped by Gson from JSON and passed between Android components as a
 * Parcel. The Parcel constructor reads back what writeToParcel writes, in the same order. priority
 * and rating are not parcelled, so they are null on a rebuilt instance.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceLog implements Parcelable {

    /**
     * logId is read with readInt and no presence byte, so a rebuilt entry always has an id, which
     * is 0 when Gson left the int field unset.
     */
    public ServiceLog(Parcel in) {
        logId = in.readInt();
        comment = in.readString();
        currentStatus = in.readString();
        logBy = in.readString();
        status = in.readString();
        staff = in.readString();
    }

    /**
     * Used by Android to recreate single entries and arrays of entries from a Parcel.
     */
    public static final Creator<ServiceLog> CREATOR = new Creator<ServiceLog>() {
        @Override
        public ServiceLog createFromParcel(Parcel in) {
            return new ServiceLog(in);
        }

        @Override
        public ServiceLog[] newArray(int size) {
            return new ServiceLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("id")
    private int logId;

    @SerializedName("log_by")
    private String logBy;

    @SerializedName("priority")
    private Object priority;

    @SerializedName("status")
    private String status;

    @SerializedName("rating")
    private Object rating;

    @SerializedName("comment")
    private String comment;

    @SerializedName("current_status")
    private String currentStatus;

    @SerializedName("staff")
    private String staff;

    /**
     * Order must stay identical to ServiceLog(Parcel). Here logId is a bare int, unlike FacilityBooking's
     * nullable ids.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(logId);
        // Strings go in the order comment, currentStatus, logBy, status, staff, not the
        // declaration order; swapping two writes without the matching reads silently exchanges
        // their values.
        dest.writeString(comment);
        dest.writeString(currentStatus);
        dest.writeString(logBy);
        dest.writeString(status);
        dest.writeString(staff);
    }
}
