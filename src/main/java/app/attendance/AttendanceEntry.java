/*
 * Holds one attendance entry that Gson fills from JSON through the SerializedName keys, and that
 * can be passed between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a Parcel carries no field names. CREATOR
 * connects the framework to that constructor. Fields are read only through getters, and no setters
 * exist, so an instance holds whatever the JSON or the Parcel supplied.
 */
package app.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Like AttendanceRecord, except resource_id is an Integer and gets its own presence flag. The
 * layout is flag/id, flag/attendanceOfId, the type string, flag/resourceId, then five strings.
 */
public class AttendanceEntry implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("attendance_of_id")
    private Integer attendanceOfId;

    @SerializedName("attendance_of_type")
    private String attendanceOfType;

    /**
     * Because this is an Integer and not an int, a missing or null resource_id stays null, and
     * that is why it gets its own presence byte in the parcel.
     */
    @SerializedName("resource_id")
    private Integer resourceId;

    @SerializedName("resource_type")
    private String resourceType;

    @SerializedName("punched_in_at")
    private String punchedInAt;

    @SerializedName("punched_out_at")
    private String punchedOutAt;

    @SerializedName("work_log")
    private String workLog;

    /**
     * Gson leaves this null when the key is absent, and writeString carries that null through the
     * parcel without needing a flag.
     */
    @SerializedName("status")
    private String status;

    public Integer getId() {
        return id;
    }

    public String getPunchedInAt() {
        return punchedInAt;
    }

    public String getPunchedOutAt() {
        return punchedOutAt;
    }

    /**
     * Returns the same field as getPunchedInAt, so both getters always agree.
     */
    public String getPunchIn() {
        return getPunchedInAt();
    }

    public String getPunchOut() {
        return getPunchedOutAt();
    }

    /** The attendance's state as the server gives it, e.g. "punched_in"; null when absent. */
    public String getStatus() {
        return status;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public String getWorkLog() {
        return workLog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable integers are preceded by a presence flag byte
        if (id == null) {
            // Only the flag is written for a null value, with no int after it. For example, id
            // null and attendanceOfId 7 give the bytes 0, then 1 and the int 7.
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (attendanceOfId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(attendanceOfId);
        }
        // Strings need no presence flag because writeString records null itself and readString
        // returns it as null.
        dest.writeString(attendanceOfType);
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resourceId);
        }
        dest.writeString(resourceType);
        dest.writeString(punchedInAt);
        dest.writeString(punchedOutAt);
        dest.writeString(workLog);
        dest.writeString(status);
    }

    public AttendanceEntry(Parcel in) {
        // Each flag must be read before its int. If the flag were skipped, every later read would
        // shift by one value and pick up the wrong fields.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            attendanceOfId = null;
        } else {
            attendanceOfId = in.readInt();
        }
        attendanceOfType = in.readString();
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readInt();
        }
        resourceType = in.readString();
        punchedInAt = in.readString();
        punchedOutAt = in.readString();
        workLog = in.readString();
        status = in.readString();
    }

    /**
     * The framework looks up this static field by name to rebuild entries, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<AttendanceEntry> CREATOR = new Creator<AttendanceEntry>() {
        @Override
        public AttendanceEntry createFromParcel(Parcel in) {
            return new AttendanceEntry(in);
        }

        @Override
        public AttendanceEntry[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new AttendanceEntry[size];
        }
    };
}
